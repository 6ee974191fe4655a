/* Stand-in for the backend's profile endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
    }
}
