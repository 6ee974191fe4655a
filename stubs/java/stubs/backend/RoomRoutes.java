/* Stand-in for the backend's room endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void register(BackendServer s) {
    }
}
