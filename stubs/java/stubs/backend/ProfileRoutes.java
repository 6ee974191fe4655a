/*
 * Stand-in for the backend's profile, verification and withdrawal endpoints (part of
 * stubs.backend.BackendServer): users' details and photos ("profiles", one per user id), received
 * gifts, verification states, online states, uploaded files, submitted verifications, the amounts
 * that can be withdrawn and each user's balance and payout accounts.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

import java.math.BigDecimal;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(BackendServer s) {
        // A user's page: the user with photos, attribute and circle (isJoin 1: the caller is not in it yet).
        s.route(BaseNetWorkAllApi.APP_getOtherUserData, call -> {
            JsonObject user = s.find("users", call.str("userid"));
            if (user == null) {
                return BackendServer.fail(1, "用户不存在");
            }
            JsonObject data = UserRoutes.brief(user);
            data.add("sex", user.get("sex"));
            data.add("usercode", user.get("usercode"));
            JsonObject profile = profile(s, call.str("userid"));
            copy(profile, data, "xingxiang", "definition", "trendsNum");
            JsonObject circle = profile.has("minGroupId") ? s.find("circles", profile.get("minGroupId").getAsString()) : null;
            if (circle != null) {
                data.add("minGroupId", circle.get("id"));
                data.add("minGroupName", circle.get("name"));
                data.add("groupHeads", circle.get("pic"));
                data.addProperty("isJoin", circle.getAsJsonArray("members").contains(call.user.get("id")) ? 0 : 1);
            }
            return BackendServer.ok(data);
        });
        // A user's details and the gifts received, counted per gift.
        s.route(BaseNetWorkAllApi.APP_getTgiftQiang, call -> {
            if (s.find("users", call.str("userid")) == null) {
                return BackendServer.fail(1, "用户不存在");
            }
            JsonObject data = new JsonObject();
            copy(profile(s, call.str("userid")), data, "age", "xueli", "address", "nianshouru", "xingzuo",
                    "shengao", "zhiye", "accountNumber", "biaoqian");
            JsonArray gifts = new JsonArray();
            for (JsonElement e : s.list("giftRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("to").getAsString().equals(call.str("userid"))) {
                    JsonObject gift = s.find("gifts", record.get("giftId").getAsString());
                    JsonObject row = null;
                    for (JsonElement g : gifts) {
                        row = g.getAsJsonObject().get("picture").equals(gift.get("picture")) ? g.getAsJsonObject() : row;
                    }
                    if (row == null) {
                        row = new JsonObject();
                        row.add("picture", gift.get("picture"));
                        row.addProperty("giftnum", 0);
                        gifts.add(row);
                    }
                    row.addProperty("giftnum", row.get("giftnum").getAsInt() + record.get("num").getAsInt());
                }
            }
            data.add("giftList", gifts);
            return BackendServer.ok(data);
        });
        // Each kind of verification with the user's status in it (2 passed, 1 under review, 0 none).
        s.route(BaseNetWorkAllApi.APP_USERAUTHSTATUS, call -> {
            JsonObject user = s.find("users", call.str("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("authKinds")) {
                JsonObject kind = e.getAsJsonObject().deepCopy();
                int status = 0;
                if ("real".equals(kind.get("type").getAsString())) {
                    status = user != null && user.has("isReal") ? user.get("isReal").getAsInt() : 0;
                }
                for (JsonElement v : s.list("verifications")) {
                    JsonObject verification = v.getAsJsonObject();
                    if (verification.get("type").equals(kind.get("type"))
                            && verification.get("userId").getAsString().equals(call.str("userId"))) {
                        status = verification.get("status").getAsInt();
                    }
                }
                kind.addProperty("status", status);
                out.add(kind);
            }
            return BackendServer.ok(out);
        });
        // Online state (2: offline) and region of each of the users given by id.
        s.route(BaseNetWorkAllApi.getUserOnLine, call -> {
            JsonArray out = new JsonArray();
            for (String id : call.str("ids").split(",")) {
                JsonObject profile = profile(s, id);
                JsonObject row = new JsonObject();
                row.addProperty("userId", id);
                row.addProperty("onlinestatus", profile.has("online") && profile.get("online").getAsBoolean() ? 1 : 2);
                row.add("region", profile.get("region"));
                out.add(row);
            }
            return BackendServer.ok(out);
        });
        // An uploaded file is stored; its name is what later requests refer to it by.
        s.route(BaseNetWorkAllApi.APP_UPLOAD, call -> {
            if (!call.params.has("files") || !call.params.get("files").isJsonObject()) {
                return BackendServer.fail(1, "没有文件");
            }
            JsonObject upload = call.params.getAsJsonObject("files").deepCopy();
            upload.addProperty("name", "upload/" + (s.list("uploads").size() + 1) + "/" + upload.get("fileName").getAsString());
            upload.add("userId", call.user.get("id"));
            s.list("uploads").add(upload);
            JsonObject name = new JsonObject();
            name.add("name", upload.get("name"));
            JsonArray data = new JsonArray();
            data.add(name);
            return BackendServer.ok(data);
        });
        s.route(BaseNetWorkAllApi.APP_carAuth, call -> verify(s, call, "car", "carBrand"));
        s.route(BaseNetWorkAllApi.APP_eduAuth, call -> verify(s, call, "edu", "school", "education"));
        // The amounts on offer and the caller's balance.
        s.route(BaseNetWorkAllApi.APP_cashMoney, call -> {
            JsonObject data = new JsonObject();
            data.add("list", s.list("cashOptions"));
            data.add("withdrawMoney", profile(s, call.user.get("id").getAsString()).get("balance"));
            return BackendServer.ok(data);
        });
        // The caller's payout accounts (empty: not bound).
        s.route(BaseNetWorkAllApi.APP_COLLECTION_GET, call -> {
            JsonObject data = new JsonObject();
            copy(profile(s, call.user.get("id").getAsString()), data, "bankcard", "aliphonenum");
            return BackendServer.ok(data);
        });
        // A withdrawal of one of the amounts on offer (mode 1: bank card, 2: Alipay) lowers the balance.
        s.route(BaseNetWorkAllApi.APP_addCash, call -> {
            JsonObject option = s.find("cashOptions", call.str("id"));
            JsonObject profile = profile(s, call.user.get("id").getAsString());
            String account = "1".equals(call.str("mode")) ? "bankcard" : "2".equals(call.str("mode")) ? "aliphonenum" : null;
            if (option == null || account == null) {
                return BackendServer.fail(1, "参数错误");
            }
            if (!profile.has(account) || profile.get(account).getAsString().isEmpty()) {
                return BackendServer.fail(1, "请先绑定收款账户");
            }
            BigDecimal balance = profile.has("balance") ? profile.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
            BigDecimal money = option.get("money").getAsBigDecimal();
            if (balance.compareTo(money) < 0) {
                return BackendServer.fail(1, "可提现余额不足");
            }
            profile.addProperty("balance", balance.subtract(money));
            JsonObject withdrawal = call.params.deepCopy();
            withdrawal.add("userId", call.user.get("id"));
            withdrawal.add("money", option.get("money"));
            s.list("withdrawals").add(withdrawal);
            JsonObject reply = BackendServer.ok(null);
            reply.addProperty("msg", "提现申请已提交");
            return reply;
        });
    }

    /** A verification of the given type: the texts named and two uploaded images; it waits for review (status 1). */
    private static JsonObject verify(BackendServer s, BackendServer.Call call, String type, String... texts) {
        for (String text : texts) {
            if (call.str(text).isEmpty()) {
                return BackendServer.fail(1, "请填写完整信息");
            }
        }
        if (!uploaded(s, call.str("image")) || !uploaded(s, call.str("image2"))) {
            return BackendServer.fail(1, "请先上传照片");
        }
        JsonObject verification = call.params.deepCopy();
        verification.addProperty("type", type);
        verification.add("userId", call.user.get("id"));
        verification.addProperty("status", 1);
        s.list("verifications").add(verification);
        return BackendServer.ok(null);
    }

    private static boolean uploaded(BackendServer s, String name) {
        for (JsonElement e : s.list("uploads")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The profile of the user with that id, made empty where the seed has none. */
    private static JsonObject profile(BackendServer s, String id) {
        JsonObject profile = s.find("profiles", id);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("id", id);
            s.list("profiles").add(profile);
        }
        return profile;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }
}
