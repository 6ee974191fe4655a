/* Stand-in for the backend's circle endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register(BackendServer s) {
        // The visitors of a circle, page by page.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_VISITOR, call -> {
            JsonObject circle = s.find("circles", call.str("groupId"));
            if (circle == null) {
                return BackendServer.fail(1, "圈子不存在");
            }
            JsonArray visitors = new JsonArray();
            for (JsonElement id : circle.getAsJsonArray("visitors")) {
                visitors.add(UserRoutes.brief(s.find("users", id.getAsString())));
            }
            return BackendServer.ok(BackendServer.page(visitors, call.num("page", 1), call.num("pageSize", 20)));
        });
    }
}
