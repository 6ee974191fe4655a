/*
 * Stand-in for the backend's group, invite and one-key greeting endpoints (part of
 * stubs.backend.BackendServer). The user is the request's signed-in user.
 */
package stubs.backend;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(BackendServer s) {
        // The join applications of a group, page by page: the application's id and its applicant.
        s.route(BaseNetWorkAllApi.APPLY_JOIN_GROUP_LIST, call -> {
            JsonObject group = s.find("groups", call.str("groupId"));
            if (group == null) {
                return fail(1, "群组不存在");
            }
            JsonArray applications = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("applications")) {
                JsonObject row = UserRoutes.brief(s.find("users", e.getAsJsonObject().get("userId").getAsString()));
                row.add("id", e.getAsJsonObject().get("id"));
                applications.add(row);
            }
            return ok(page(applications, call.num("page", 1), call.num("pageSize", 20)));
        });
        s.route(BaseNetWorkAllApi.APPLY_AGREE_JOIN_GROUP, call -> handleApplication(s, call.str("applyId"), true));
        s.route(BaseNetWorkAllApi.APPLY_REJECT_JOIN_GROUP, call -> handleApplication(s, call.str("applyId"), false));

        // The invite page: the user's code, account and income, and the invitees of one sex whose
        // nick holds the search text, page by page.
        s.route(BaseNetWorkAllApi.INVITE_LIST, call -> {
            JsonObject account = s.find("inviteAccounts", me(call));
            if (account == null) {
                return fail(1, "暂无邀请信息");
            }
            JsonObject data = account.deepCopy();
            data.add("code", call.user.get("code"));
            JsonArray list = new JsonArray();
            double total = 0;
            for (JsonElement e : s.list("invitees")) {
                JsonObject invitee = e.getAsJsonObject();
                if (!invitee.get("inviterId").getAsString().equals(me(call))) {
                    continue;
                }
                total += invitee.get("money").getAsDouble();
                JsonObject user = s.find("users", invitee.get("id").getAsString());
                if (user.get("sex").getAsString().equals(call.str("sex"))
                        && user.get("nick").getAsString().contains(call.str("search"))) {
                    JsonObject row = UserRoutes.brief(user);
                    row.addProperty("money", String.format("%.2f", invitee.get("money").getAsDouble()));
                    list.add(row);
                }
            }
            data.addProperty("totalIncome", String.format("%.2f", total));
            data.add("list", page(list, call.num("page", 1), call.num("pageSize", 20)));
            return ok(data);
        });
        // Binds a user, by user code, as the user's invitee; needs bindAuth 1.
        s.route(BaseNetWorkAllApi.INVITE_BIND_AUTH, call -> {
            JsonObject account = s.find("inviteAccounts", me(call));
            if (account == null || account.get("bindAuth").getAsInt() != 1) {
                return fail(1, "暂无权限");
            }
            for (JsonElement e : s.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("usercode").getAsString().equals(call.str("usercode"))) {
                    if (user.get("id").getAsString().equals(me(call)) || s.find("invitees", user.get("id").getAsString()) != null) {
                        return fail(1, "该用户已被绑定");
                    }
                    JsonObject invitee = new JsonObject();
                    invitee.add("id", user.get("id"));
                    invitee.add("inviterId", account.get("id"));
                    invitee.addProperty("money", 0);
                    s.list("invitees").add(invitee);
                    return done("绑定成功");
                }
            }
            return fail(1, "用户不存在");
        });
        // Binds the email the invite records go to.
        s.route(BaseNetWorkAllApi.INVITE_BIND_EMAIL, call -> {
            JsonObject account = s.find("inviteAccounts", me(call));
            if (account == null || !call.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail(1, "邮箱格式不正确");
            }
            account.addProperty("email", call.str("email"));
            return done("绑定成功");
        });
        // Sends the invite records to the bound email: the mail is kept in "inviteMails".
        s.route(BaseNetWorkAllApi.INVITE_SEND_RECORD, call -> {
            JsonObject account = s.find("inviteAccounts", me(call));
            if (account == null || account.get("email").getAsString().isEmpty()) {
                return fail(1, "请先绑定邮箱");
            }
            JsonObject mail = new JsonObject();
            mail.add("to", account.get("email"));
            mail.add("userId", account.get("id"));
            s.list("inviteMails").add(mail);
            return done("邀请记录已发送至 " + account.get("email").getAsString());
        });

        // The user's greeting items of one kind (oneChatType 1 text, 2 voice, 3 image).
        s.route(BaseNetWorkAllApi.ONE_KEY_HI_LIST, call -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : s.list("oneKeyHiItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("userId").getAsString().equals(me(call))
                        && item.get("oneChatType").getAsString().equals(call.str("oneChatType"))) {
                    items.add(item);
                }
            }
            return ok(items);
        });
        // The user's greeting groups, each with its items.
        s.route(BaseNetWorkAllApi.ONE_KEY_GROUP_LIST, call -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.list("oneKeyHiGroups")) {
                JsonObject group = e.getAsJsonObject();
                if (group.get("userId").getAsString().equals(me(call))) {
                    JsonObject row = new JsonObject();
                    row.add("id", group.get("id"));
                    JsonArray items = new JsonArray();
                    group.getAsJsonArray("ids").forEach(id -> items.add(s.find("oneKeyHiItems", id.getAsString())));
                    row.add("list", items);
                    groups.add(row);
                }
            }
            return ok(groups);
        });
        // Stores a new group of the user's items "ids" (comma-separated).
        s.route(BaseNetWorkAllApi.ONE_KEY_GROUP_SET, call -> {
            JsonArray ids = new JsonArray();
            for (String id : call.str("ids").split(",")) {
                JsonObject item = s.find("oneKeyHiItems", id);
                if (item == null || !item.get("userId").getAsString().equals(me(call))) {
                    return fail(1, "内容不存在");
                }
                ids.add(item.get("id"));
            }
            JsonArray groups = s.list("oneKeyHiGroups");
            int next = 1;
            for (JsonElement e : groups) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", next);
            group.addProperty("userId", call.user.get("id").getAsInt());
            group.add("ids", ids);
            groups.add(group);
            return done("保存成功");
        });
        // Deletes one of the user's groups.
        s.route(BaseNetWorkAllApi.ONE_KEY_GROUP_DEL, call -> {
            JsonArray groups = s.list("oneKeyHiGroups");
            for (int i = 0; i < groups.size(); i++) {
                JsonObject group = groups.get(i).getAsJsonObject();
                if (group.get("id").getAsString().equals(call.str("id")) && group.get("userId").getAsString().equals(me(call))) {
                    groups.remove(i);
                    return done("删除成功");
                }
            }
            return fail(1, "组合不存在");
        });
    }

    /** Removes the application from its group; on agree its applicant becomes a member. */
    private static JsonObject handleApplication(BackendServer s, String applyId, boolean agree) {
        for (JsonElement g : s.list("groups")) {
            JsonArray applications = g.getAsJsonObject().getAsJsonArray("applications");
            for (int i = 0; i < applications.size(); i++) {
                JsonObject application = applications.get(i).getAsJsonObject();
                if (application.get("id").getAsString().equals(applyId)) {
                    applications.remove(i);
                    if (agree) {
                        g.getAsJsonObject().getAsJsonArray("members").add(application.get("userId"));
                    }
                    return done(agree ? "已同意" : "已拒绝");
                }
            }
        }
        return fail(1, "申请不存在");
    }

    private static String me(BackendServer.Call call) {
        return call.user.get("id").getAsString();
    }

    private static JsonObject done(String msg) {
        JsonObject reply = ok(null);
        reply.addProperty("msg", msg);
        return reply;
    }
}
