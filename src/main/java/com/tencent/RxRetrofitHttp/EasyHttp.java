/*
 * Static entry point of the HTTP module. get and post create request builders, and every request
 * shares one OkHttpClient and the Context that init stores. init must run before any request uses
 * accessToken, because the token is read through that Context.
 */
package com.tencent.RxRetrofitHttp;

import android.content.Context;

import com.tencent.RxRetrofitHttp.request.GetRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry of the app's HTTP module: builds GET and POST requests against the base URL of
 * {@link com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi}.
 */
public final class EasyHttp {
    /**
     * One client serves every request, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Context context;

    private EasyHttp() {
    }

    /** Called once by the application, so that requests can read the saved token. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
