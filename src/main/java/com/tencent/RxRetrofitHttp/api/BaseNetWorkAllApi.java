package com.tencent.RxRetrofitHttp.api;

/**
 * The backend's endpoints, as paths below the base URL. The base URL is read from the setting
 * {@code backend.url} (a system property) at each request, and points at this machine.
 */
public final class BaseNetWorkAllApi {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8787/";

    private BaseNetWorkAllApi() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty("backend.url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static final String APP_USER_INFO = "api/user/info";
    public static final String APP_CIRCLE_VISITOR = "api/circle/visitor";
}
