/* Stand-in for the backend's circle endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;

final class CircleRoutes {
    private static final String[] SWITCHES = {"isShare", "isExplicit", "isOnlineLook", "isSignLook"};
    private static final String[] PRICES = {"vipMonth", "vipYear", "vipEternity"};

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

        // The guards of a circle, the closest (highest intimacy) first.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING, call -> inCircle(s, call.str("groupId"), circle -> {
            List<JsonObject> guards = new ArrayList<>();
            for (JsonElement e : circle.getAsJsonArray("guards")) {
                JsonObject guard = UserRoutes.brief(s.find("users", e.getAsJsonObject().get("userId").getAsString()));
                guard.add("intimacy", e.getAsJsonObject().get("intimacy"));
                guards.add(guard);
            }
            guards.sort(Comparator.comparingInt((JsonObject g) -> g.get("intimacy").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            guards.forEach(out::add);
            return BackendServer.ok(out);
        }));

        // The owner opens or closes the guard and sets its prices (each a positive number while open).
        s.route(BaseNetWorkAllApi.APP_CIRCLE_GUARD_MODIFY, call -> inCircle(s, call.str("groupId"), circle -> {
            if (!isOwner(circle, userId(call))) {
                return BackendServer.fail(2, "只有圈主可以设置守护");
            }
            int state = call.num("guardState", 0);
            if (state != 1 && state != 2) {
                return BackendServer.fail(3, "守护状态错误");
            }
            for (String price : PRICES) {
                if (state == 1 && !(price(call.str(price)) > 0)) {
                    return BackendServer.fail(3, "请填写正确的守护价格");
                }
            }
            circle.addProperty("guardState", state);
            for (String price : PRICES) {
                circle.addProperty(price, call.str(price));
            }
            return BackendServer.ok(null);
        }));

        // An unpaid guard order at the circle's price: what Alipay (type 1), WeChat (2) or
        // WeChat's H5 page (4) needs to pay it.
        s.route(BaseNetWorkAllApi.APP_CREATE_UNLOCK_GUARD, call -> inCircle(s, call.str("groupId"), circle -> {
            int vipType = call.num("vipType", 0);
            int type = call.num("type", 0);
            if (circle.get("guardState").getAsInt() != 1) {
                return BackendServer.fail(2, "圈主未开启守护");
            }
            if (vipType < 1 || vipType > 3 || (type != 1 && type != 2 && type != 4)) {
                return BackendServer.fail(3, "订单参数错误");
            }
            JsonArray orders = s.list("guardOrders");
            String no = "G" + (orders.size() + 1);
            String price = circle.get(PRICES[vipType - 1]).getAsString();
            JsonObject order = new JsonObject();
            order.addProperty("id", no);
            order.add("groupId", circle.get("id"));
            order.addProperty("userId", userId(call));
            order.addProperty("vipType", vipType);
            order.addProperty("type", type);
            order.addProperty("price", price);
            order.addProperty("paid", false);
            orders.add(order);
            JsonObject pay = new JsonObject();
            if (type == 1) {
                // A real Alipay order string also carries app_id, method and a sign made with the
                // app's private key; this one is unsigned and has only the trade number, amount
                // and subject.
                return BackendServer.ok(new JsonPrimitive("out_trade_no=" + no + "&total_amount=" + price + "&subject=守护"));
            } else if (type == 4) {
                // A real H5 pay link comes from WeChat's unified order and opens WeChat's pay
                // page; this one points back at this server.
                pay.addProperty("mwebUrl", s.url() + "h5pay?order=" + no);
            } else {
                pay.addProperty("partnerid", "stand-in");
                pay.addProperty("prepayid", no);
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("noncestr", Integer.toHexString(no.hashCode()));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", Integer.toHexString((no + price).hashCode()));
            }
            return BackendServer.ok(pay);
        }));

        // The owner's switches of a circle, sent as the whole circle.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_UPDATE, call -> inCircle(s, call.str("id"), circle -> {
            if (!isOwner(circle, userId(call))) {
                return BackendServer.fail(2, "只有圈主可以修改");
            }
            for (String key : SWITCHES) {
                circle.addProperty(key, call.num(key, circle.get(key).getAsInt()));
            }
            return BackendServer.ok(null);
        }));

        // How many sign-ins a circle has, how many are the user's, and its members.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_SIGN_IN_INFO, call -> inCircle(s, call.str("groupId"), circle -> {
            int all = 0;
            int mine = 0;
            for (JsonObject post : posts(s, call.str("groupId"), "签到")) {
                all++;
                mine += post.get("userId").getAsString().equals(userId(call)) ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.addProperty("signCount", all);
            info.addProperty("mySignCount", mine);
            info.addProperty("memberCount", circle.getAsJsonArray("members").size());
            return BackendServer.ok(info);
        }));

        // A circle's posts with the label, pinned ones first, then the newest, page by page.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LIST, call -> inCircle(s, call.str("groupId"), circle -> {
            List<JsonObject> posts = posts(s, call.str("groupId"), call.str("trendsLabel"));
            posts.sort(Comparator.comparingInt((JsonObject p) -> p.get("isTop").getAsInt())
                    .thenComparingInt(p -> p.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject post : posts) {
                JsonObject row = post.deepCopy();
                JsonArray likes = row.getAsJsonArray("likes");
                row.add("nick", s.find("users", post.get("userId").getAsString()).get("nick"));
                row.addProperty("laudCount", likes.size());
                row.addProperty("action", likes.contains(new JsonPrimitive(call.num("userId", 0))) ? 1 : 0);
                row.remove("likes");
                out.add(row);
            }
            return BackendServer.ok(BackendServer.page(out, call.num("page", 1), call.num("pageSize", 10)));
        }));

        // Likes: data is the post's new action for the user (1: liked).
        s.route(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LIKE, call -> onPost(s, call, (post, circle) -> {
            JsonPrimitive user = new JsonPrimitive(Integer.parseInt(userId(call)));
            if (post.getAsJsonArray("likes").contains(user)) {
                return BackendServer.fail(2, "已经赞过了");
            }
            post.getAsJsonArray("likes").add(user);
            return BackendServer.ok(new JsonPrimitive(1));
        }));
        s.route(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLIKE, call -> onPost(s, call, (post, circle) ->
                post.getAsJsonArray("likes").remove(new JsonPrimitive(Integer.parseInt(userId(call))))
                        ? BackendServer.ok(null) : BackendServer.fail(2, "还没有赞过")));

        // The author or the circle's owner deletes a post; only the owner pins or marks one.
        s.route(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_DELETE, call -> onPost(s, call, (post, circle) -> {
            if (!isOwner(circle, userId(call)) && !post.get("userId").getAsString().equals(userId(call))) {
                return BackendServer.fail(2, "无权删除");
            }
            s.list("circleDynamics").remove(post);
            return BackendServer.ok(null);
        }));
        for (String flag : new String[]{"isTop", "isEssence"}) {
            s.route(flag.equals("isTop") ? BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_TOP : BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_ESSENCE,
                    call -> onPost(s, call, (post, circle) -> {
                        if (!isOwner(circle, userId(call))) {
                            return BackendServer.fail(2, "只有圈主可以设置");
                        }
                        post.addProperty(flag, call.num(flag, 1) == 2 ? 2 : 1);
                        return BackendServer.ok(null);
                    }));
        }
    }

    private static JsonObject inCircle(BackendServer s, String id, java.util.function.Function<JsonObject, JsonObject> then) {
        JsonObject circle = s.find("circles", id);
        return circle == null ? BackendServer.fail(1, "圈子不存在") : then.apply(circle);
    }

    private static JsonObject onPost(BackendServer s, BackendServer.Call call, BiFunction<JsonObject, JsonObject, JsonObject> then) {
        JsonObject post = s.find("circleDynamics", call.str("dynamicId"));
        return post == null ? BackendServer.fail(1, "动态不存在")
                : then.apply(post, s.find("circles", post.get("groupId").getAsString()));
    }

    private static List<JsonObject> posts(BackendServer s, String groupId, String label) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("circleDynamics")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("groupId").getAsString().equals(groupId)
                    && (label.isEmpty() || post.get("trendsLabel").getAsString().equals(label))) {
                out.add(post);
            }
        }
        return out;
    }

    /** The user a request is made for: its userId, else the signed-in user. */
    private static String userId(BackendServer.Call call) {
        return call.params.has("userId") ? call.str("userId") : call.user.get("id").getAsString();
    }

    private static boolean isOwner(JsonObject circle, String userId) {
        return circle.get("ownerId").getAsString().equals(userId);
    }

    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
