/* Stand-in for the backend's user endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(BackendServer s) {
        // The signed-in user, with the token its later requests carry.
        s.route(BaseNetWorkAllApi.APP_USER_INFO, call -> BackendServer.ok(call.user.deepCopy()));
    }

    /** A user as lists show them: id, nick and picture. */
    static JsonObject brief(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("id", user.get("id"));
        out.add("nick", user.get("nick"));
        out.add("pic", user.get("pic"));
        return out;
    }
}
