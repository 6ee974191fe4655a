/*
 * Base class of GET and POST requests. Fluent setters collect parameters and two flags; execute
 * then builds the OkHttp request through the subclass's build, adds the token header, enqueues the
 * request and relays the outcome to a SimpleCallBack on the main thread. The self type R lets each
 * setter return the subclass, so a chain can still reach subclass methods such as upJson.
 */
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to one endpoint below the base URL. accessToken adds the signed-in user's token as
 * the "token" header, timeStamp adds a "timeStamp" parameter; execute sends it and answers the
 * callback on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * Every callback method runs through this handler, never on OkHttp's worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private boolean accessToken;
    private boolean timeStamp;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    /** Builds the request for the full URL, with the parameters as this kind of request sends them. */
    protected abstract Request.Builder build(HttpUrl httpUrl);

    public <T> void execute(SimpleCallBack<T> callBack) {
        // Added before build, so the subclass sends it with the other parameters. Executing the
        // same request again replaces the old value under the same key.
        if (timeStamp) {
            params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        }
        Request.Builder builder = build(HttpUrl.get(BaseNetWorkAllApi.getBaseUrl() + url));
        if (accessToken) {
            // The token is read at send time, which requires EasyHttp.init to have stored a
            // Context. When no token is saved, getString's default is sent as the header value.
            builder.header("token", SharedPreferencesUtils.getString(EasyHttp.getContext(), "token"));
        }
        EasyHttp.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onError(new ApiException(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, on the worker thread, so no I/O runs inside the posted
                // lambdas.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Any status outside 200–299 becomes an ApiException carrying that status and
                    // the reason phrase; the body is not passed on.
                    ApiException e = new ApiException(response.code(), response.message());
                    MAIN.post(() -> callBack.onError(e));
                    return;
                }
                MAIN.post(() -> {
                    T result;
                    try {
                        // Parsing runs on the main thread inside the post, so a Gson failure is
                        // caught here and reported as -1 instead of crashing. onSuccess runs only
                        // when parsing succeeds.
                        result = callBack.parse(body);
                    } catch (RuntimeException e) {
                        callBack.onError(new ApiException(-1, e.getMessage()));
                        return;
                    }
                    callBack.onSuccess(result);
                });
            }
        });
    }
}
