/* Stand-in for the backend's room endpoints (part of stubs.backend.BackendServer). */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

final class RoomRoutes {
    /** Noble level 7 (大帝) and above may not be put out of a room. */
    private static final int EMPEROR = 7;

    private RoomRoutes() {
    }

    static void register(BackendServer s) {
        // A room's detail: its owner's picture and how many are online with it.
        s.route(BaseNetWorkAllApi.APP_ROOM_DETAIL, call -> {
            JsonObject room = s.find("rooms", call.str("userRoomId"));
            if (room == null) {
                return BackendServer.fail(1, "房间不存在");
            }
            JsonObject data = room.deepCopy();
            data.add("pic", s.find("users", room.get("ownerId").getAsString()).get("pic"));
            data.addProperty("onlinenum", room.getAsJsonArray("online").size());
            // The IM group of the room the user opened before (this room's, the first time).
            JsonObject last = s.state.getAsJsonObject("lastRooms");
            String self = call.user.get("id").getAsString();
            data.add("lastroomtxcode", last.has(self) ? last.get(self) : room.get("tengxuncode"));
            last.add(self, room.get("tengxuncode"));
            return BackendServer.ok(data);
        });
        // A room's online count, as a JSON string.
        s.route(BaseNetWorkAllApi.APP_ROOM_ONLINE, call -> {
            JsonObject room = s.find("rooms", call.str("userRoomId"));
            if (room == null) {
                return BackendServer.fail(1, "房间不存在");
            }
            return BackendServer.ok(new JsonPrimitive("{\"zaixian\":" + room.getAsJsonArray("online").size() + "}"));
        });
        // The room's owner makes a user one of the room's admins.
        s.route(BaseNetWorkAllApi.APP_ROOM_ADMIN, call -> {
            JsonObject room = s.find("rooms", call.str("userRoomId"));
            if (room == null || !room.get("ownerId").equals(call.user.get("id"))) {
                return BackendServer.fail(1, room == null ? "房间不存在" : "暂无权限");
            }
            set(room.getAsJsonArray("admins"), new JsonPrimitive(call.num("userid", 0)), true);
            return BackendServer.ok(new JsonObject());
        });
        // A user (by IM id) as the signed-in user sees them in a room.
        s.route(BaseNetWorkAllApi.APP_ROOM_USER, call -> {
            JsonObject room = s.find("rooms", call.str("userRoomId"));
            JsonObject user = byImId(s, call.str("tengxuncode"));
            if (room == null || user == null) {
                return BackendServer.fail(1, room == null ? "房间不存在" : "用户不存在");
            }
            JsonObject data = UserRoutes.brief(user);
            data.add("tengxuncode", user.get("usercode"));
            data.addProperty("guanzhuState", has(follows(s, call.user), user.get("id")) ? 2 : 1);
            data.addProperty("isjinyan", has(room.getAsJsonArray("jinyan"), user.get("id")) ? 2 : 1);
            JsonElement noble = s.state.getAsJsonObject("nobles").get(user.get("id").getAsString());
            data.addProperty("kickOut", noble != null && noble.getAsInt() >= EMPEROR ? 0 : 1);
            data.addProperty("roomrole", room.get("ownerId").equals(user.get("id")) ? 1 : has(room.getAsJsonArray("admins"), user.get("id")) ? 2 : 0);
            return BackendServer.ok(data);
        });
        // The room's owner mutes (type 2) or unmutes (type 1) a user in the room.
        s.route(BaseNetWorkAllApi.APP_ROOM_JINYAN, call -> {
            JsonObject room = s.find("rooms", call.str("userRoomId"));
            if (room == null || !room.get("ownerId").equals(call.user.get("id"))) {
                return BackendServer.fail(1, room == null ? "房间不存在" : "暂无权限");
            }
            set(room.getAsJsonArray("jinyan"), new JsonPrimitive(call.num("userid", 0)), "2".equals(call.str("type")));
            return BackendServer.ok(new JsonObject());
        });
        // The signed-in user follows (type 2) or unfollows (type 1) a user.
        s.route(BaseNetWorkAllApi.APP_GUANZHU, call -> {
            JsonObject user = s.find("users", call.str("userid"));
            if (user == null || user.get("id").equals(call.user.get("id"))) {
                return BackendServer.fail(1, user == null ? "用户不存在" : "不能关注自己");
            }
            set(follows(s, call.user), user.get("id"), "2".equals(call.str("type")));
            return BackendServer.ok(new JsonObject());
        });
    }

    private static JsonObject byImId(BackendServer s, String imId) {
        for (JsonElement e : s.list("users")) {
            if (e.getAsJsonObject().get("usercode").getAsString().equals(imId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids the user follows. */
    private static JsonArray follows(BackendServer s, JsonObject user) {
        JsonObject all = s.state.getAsJsonObject("follows");
        String id = user.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static boolean has(JsonArray ids, JsonElement id) {
        return ids.contains(new JsonPrimitive(id.getAsInt()));
    }

    private static void set(JsonArray ids, JsonElement id, boolean in) {
        ids.remove(new JsonPrimitive(id.getAsInt()));
        if (in) {
            ids.add(id.getAsInt());
        }
    }
}
