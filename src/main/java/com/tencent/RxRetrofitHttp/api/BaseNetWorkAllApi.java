/*
 * Holds the backend's base URL and the relative path of each endpoint. BaseRequest joins
 * getBaseUrl() to one of these paths each time it executes, so a changed system property applies
 * from the next request on. The paths never start with a slash, and the base always ends with one,
 * so the join needs no other handling.
 */
package com.tencent.RxRetrofitHttp.api;

/**
 * The backend's endpoints, as paths below the base URL. The base URL is read from the setting
 * {@code backend.url} (a system property) at each request, and points at this machine.
 */
public final class BaseNetWorkAllApi {
    /**
     * Used only when backend.url is unset; it already ends with a slash, so getBaseUrl returns it
     * unchanged.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8787/";

    private BaseNetWorkAllApi() {
    }

    public static String getBaseUrl() {
        // Read on every call and never cached, so a property set after startup still reaches later
        // requests.
        String url = System.getProperty("backend.url", DEFAULT_BASE_URL);
        // Appends the slash that the relative paths rely on. A base ending in ":9000" becomes
        // ":9000/", and APP_USER_INFO then resolves to that base followed by "api/user/info". A
        // base that already ends in "/" is returned as is, which avoids a double slash.
        return url.endsWith("/") ? url : url + "/";
    }

    // user
    public static final String APP_USER_INFO = "api/user/info";

    // circle
    public static final String APP_CIRCLE_VISITOR = "api/circle/visitor";
    /**
     * Each path is appended verbatim after the base, so a new path must not begin with "/", or the
     * resulting URL would contain "//".
     */
    public static final String APP_CIRCLE_GUARD_RANKING = "api/circle/guard/ranking";
    public static final String APP_CIRCLE_GUARD_MODIFY = "api/circle/guard/modify";
    public static final String APP_CREATE_UNLOCK_GUARD = "api/circle/guard/order";
    public static final String APP_CIRCLE_UPDATE = "api/circle/update";
    public static final String APP_CIRCLE_SIGN_IN_INFO = "api/circle/signin/info";
    public static final String APP_CIRCLE_DYNAMIC_LIST = "api/circle/dynamic/list";
    public static final String APP_CIRCLE_DYNAMIC_LIKE = "api/circle/dynamic/like";
    public static final String APP_CIRCLE_DYNAMIC_UNLIKE = "api/circle/dynamic/unlike";
    public static final String APP_CIRCLE_DYNAMIC_DELETE = "api/circle/dynamic/delete";
    public static final String APP_CIRCLE_DYNAMIC_TOP = "api/circle/dynamic/top";
    public static final String APP_CIRCLE_DYNAMIC_ESSENCE = "api/circle/dynamic/essence";

    // group, invite, one-key greeting
    public static final String APPLY_AGREE_JOIN_GROUP = "api/group/apply/agree";
    public static final String APPLY_REJECT_JOIN_GROUP = "api/group/apply/reject";
    public static final String ONE_KEY_GROUP_DEL = "api/onekey/group/del";
    public static final String ONE_KEY_GROUP_SET = "api/onekey/group/set";
    public static final String APPLY_JOIN_GROUP_LIST = "api/group/apply/list";
    public static final String INVITE_LIST = "api/invite/list";
    public static final String INVITE_BIND_AUTH = "api/invite/bind";
    public static final String INVITE_BIND_EMAIL = "api/invite/email/bind";
    public static final String INVITE_SEND_RECORD = "api/invite/record/send";
    public static final String ONE_KEY_HI_LIST = "api/onekey/list";
    public static final String ONE_KEY_GROUP_LIST = "api/onekey/group/list";

    // profile, verification, withdrawal
    public static final String APP_getTgiftQiang = "api/user/gifts";
    public static final String APP_USERAUTHSTATUS = "api/user/auth/status";
    public static final String getUserOnLine = "api/user/online";
    public static final String APP_UPLOAD = "api/upload";
    public static final String APP_carAuth = "api/auth/car";
    public static final String APP_eduAuth = "api/auth/edu";
    public static final String APP_cashMoney = "api/cash/money";
    public static final String APP_COLLECTION_GET = "api/cash/collection";
    public static final String APP_addCash = "api/cash/add";
    public static final String APP_getOtherUserData = "api/user/other";

    // rooms
    public static final String APP_ROOM_DETAIL = "api/room/detail";
    public static final String APP_ROOM_USER = "api/room/user";
    public static final String APP_ROOM_JINYAN = "api/room/jinyan";
    /** Follow ("2") or unfollow ("1") a user, from a room's user menu. */
    public static final String APP_GUANZHU = "api/user/guanzhu";
    /** A room's online count (data: {"zaixian": n}). */
    public static final String APP_ROOM_ONLINE = "api/room/online";
    /** The room's owner makes a user one of its admins. */
    public static final String APP_ROOM_ADMIN = "api/room/admin";
}
