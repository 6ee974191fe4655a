/* Stand-in for the backend's group endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(BackendServer s) {
    }
}
