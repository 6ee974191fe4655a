/*
 * Stand-in for the backend's profile, verification and withdrawal endpoints (part of
 * stubs.backend.BackendServer): users' details ("profiles", by user id), received gifts,
 * verifications, online states, uploads, and each user's balance and payout accounts.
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
        // A user's page; isJoin 1: the caller is not in the user's circle yet.
        s.route(BaseNetWorkAllApi.APP_getOtherUserData, call -> {
            JsonObject user = s.find("users", call.str("userid"));
            if (user == null) {
                return BackendServer.fail(1, "用户不存在");
            }
            JsonObject data = new JsonObject();
            copy(user, data, "id", "nick", "pic", "sex", "usercode");
            JsonObject profile = profile(s, call.str("userid"));
            copy(profile, data, "xingxiang", "definition", "trendsNum");
            JsonObject circle = profile.has("minGroupId") ? s.find("circles", profile.get("minGroupId").getAsString()) : null;
            if (circle != null) {
                data.add("minGroupId", circle.get("id"));
                data.add("minGroupName", circle.get("name"));
                data.addProperty("isJoin", circle.getAsJsonArray("members").contains(call.user.get("id")) ? 0 : 1);
            }
            return BackendServer.ok(data);
        });
        // A user's details and received gifts, counted per gift.
        s.route(BaseNetWorkAllApi.APP_getTgiftQiang, call -> {
            JsonObject data = new JsonObject();
            copy(profile(s, call.str("userid")), data, "age", "xueli", "address", "nianshouru", "xingzuo",
                    "shengao", "zhiye", "accountNumber", "biaoqian");
            JsonObject counts = new JsonObject();
            for (JsonElement e : s.list("giftRecords")) {
                JsonObject record = e.getAsJsonObject();
                String gift = record.get("giftId").getAsString();
                if (record.get("to").getAsString().equals(call.str("userid"))) {
                    if (!counts.has(gift)) {
                        counts.add(gift, new JsonObject());
                        copy(s.find("gifts", gift), counts.getAsJsonObject(gift), "picture");
                    }
                    JsonObject row = counts.getAsJsonObject(gift);
                    row.addProperty("giftnum", (row.has("giftnum") ? row.get("giftnum").getAsInt() : 0) + record.get("num").getAsInt());
                }
            }
            JsonArray gifts = new JsonArray();
            counts.entrySet().forEach(e -> gifts.add(e.getValue()));
            data.add("giftList", gifts);
            return BackendServer.ok(data);
        });
        // Each kind of verification with the user's status (2 passed, 1 under review, 0 none).
        s.route(BaseNetWorkAllApi.APP_USERAUTHSTATUS, call -> {
            JsonObject user = s.find("users", call.str("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("authKinds")) {
                JsonObject kind = e.getAsJsonObject().deepCopy();
                JsonElement status = "real".equals(kind.get("type").getAsString()) && user != null ? user.get("isReal") : null;
                for (JsonElement v : s.list("verifications")) {
                    if (v.getAsJsonObject().get("type").equals(kind.get("type"))
                            && v.getAsJsonObject().get("userId").getAsString().equals(call.str("userId"))) {
                        status = v.getAsJsonObject().get("status");
                    }
                }
                kind.addProperty("status", status == null ? 0 : status.getAsInt());
                out.add(kind);
            }
            return BackendServer.ok(out);
        });
        // Online state (2: offline) and region of each user given.
        s.route(BaseNetWorkAllApi.getUserOnLine, call -> {
            JsonArray out = new JsonArray();
            for (String id : call.str("ids").split(",")) {
                JsonObject profile = profile(s, id);
                JsonObject row = new JsonObject();
                row.addProperty("onlinestatus", profile.has("online") && profile.get("online").getAsBoolean() ? 1 : 2);
                row.add("region", profile.get("region"));
                out.add(row);
            }
            return BackendServer.ok(out);
        });
        // An uploaded file is kept; later requests refer to it by its name.
        s.route(BaseNetWorkAllApi.APP_UPLOAD, call -> {
            if (!call.params.has("files") || !call.params.get("files").isJsonObject()) {
                return BackendServer.fail(1, "没有文件");
            }
            JsonObject upload = call.params.getAsJsonObject("files").deepCopy();
            upload.addProperty("name", "upload/" + (s.list("uploads").size() + 1) + "/" + upload.get("fileName").getAsString());
            s.list("uploads").add(upload);
            JsonObject name = new JsonObject();
            name.add("name", upload.get("name"));
            JsonArray data = new JsonArray();
            data.add(name);
            return BackendServer.ok(data);
        });
        s.route(BaseNetWorkAllApi.APP_carAuth, call -> verify(s, call, "car"));
        s.route(BaseNetWorkAllApi.APP_eduAuth, call -> verify(s, call, "edu"));
        s.route(BaseNetWorkAllApi.APP_cashMoney, call -> {
            JsonObject data = new JsonObject();
            data.add("list", s.list("cashOptions"));
            data.add("withdrawMoney", profile(s, call.user.get("id").getAsString()).get("balance"));
            return BackendServer.ok(data);
        });
        s.route(BaseNetWorkAllApi.APP_COLLECTION_GET, call -> {
            JsonObject data = new JsonObject();
            copy(profile(s, call.user.get("id").getAsString()), data, "bankcard", "aliphonenum");
            return BackendServer.ok(data);
        });
        // Withdrawing an amount on offer (mode 1: bank card, 2: Alipay) lowers the balance.
        s.route(BaseNetWorkAllApi.APP_addCash, call -> {
            JsonObject option = s.find("cashOptions", call.str("id"));
            JsonObject profile = profile(s, call.user.get("id").getAsString());
            JsonElement account = profile.get("1".equals(call.str("mode")) ? "bankcard" : "aliphonenum");
            BigDecimal balance = profile.has("balance") ? profile.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
            if (option == null) {
                return BackendServer.fail(1, "请选择提现金额");
            } else if (account == null || account.getAsString().isEmpty()) {
                return BackendServer.fail(1, "请先绑定收款账户");
            } else if (balance.compareTo(option.get("money").getAsBigDecimal()) < 0) {
                return BackendServer.fail(1, "可提现余额不足");
            }
            profile.addProperty("balance", balance.subtract(option.get("money").getAsBigDecimal()));
            s.list("withdrawals").add(call.params);
            JsonObject reply = BackendServer.ok(null);
            reply.addProperty("msg", "提现申请已提交");
            return reply;
        });
    }

    /** A verification of the given type, with two uploaded images; it waits for review (status 1). */
    private static JsonObject verify(BackendServer s, BackendServer.Call call, String type) {
        int found = 0;
        for (JsonElement e : s.list("uploads")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            found += (name.equals(call.str("image")) ? 1 : 0) + (name.equals(call.str("image2")) ? 1 : 0);
        }
        if (found < 2) {
            return BackendServer.fail(1, "请先上传照片");
        }
        JsonObject verification = call.params.deepCopy();
        verification.addProperty("type", type);
        verification.add("userId", call.user.get("id"));
        verification.addProperty("status", 1);
        s.list("verifications").add(verification);
        return BackendServer.ok(null);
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
