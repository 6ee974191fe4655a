/*
 * Checks how EasyHttp delivers replies from the test backend. A token saved through UserInfoHelper
 * is sent with accessToken(true), the reply is parsed into the callback's type argument, and
 * onSuccess runs on the main thread. A 404 status and a stopped server both go to onError with
 * their codes. Recorder keeps whatever arrives and the thread that brought it, and each test waits
 * until that thread is set.
 */
package com.torteren.secondmoveliveproject.http;

import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.UserInfoBean;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the HTTP layer delivers replies: parsed, on the main thread, errors apart from successes. */
@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest extends BackendTest {
    /**
     * Either callback sets thread, so waiting on it covers success and failure alike.
     */
    private static class Recorder<T> extends SimpleCallBack<T> {
        T result;
        ApiException error;
        Thread thread;

        @Override
        public void onSuccess(T t) {
            result = t;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(ApiException e) {
            error = e;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void aReplyIsReadIntoTheCallbacksTypeOnTheMainThreadWithTheSavedToken() {
        UserInfoBean other = new UserInfoBean();
        other.data.token = "token-2";
        UserInfoHelper.saveUserInfo(BaseAppLication.getAppContext(), other);
        // The empty braces make an anonymous subclass, whose generic superclass keeps UserInfoBean
        // at run time; a plain new Recorder<UserInfoBean>() would erase it.
        Recorder<UserInfoBean> callBack = new Recorder<UserInfoBean>() { };
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_INFO).accessToken(true).execute(callBack);
        waitUntil(() -> callBack.thread != null);

        assertNull(callBack.error);
        // Id 2 is the user behind the saved token-2, so the token in the header chose the reply.
        assertEquals(2, callBack.result.data.id);
        assertSame(Looper.getMainLooper().getThread(), callBack.thread);
    }

    @Test
    public void aFailedStatusOrNoServerGoesToOnError() {
        Recorder<String> missing = new Recorder<String>() { };
        // A path the server does not route gets a 404, which arrives as an ApiException with that
        // code.
        EasyHttp.get("api/no/such/endpoint").execute(missing);
        waitUntil(() -> missing.thread != null);
        assertEquals(404, missing.error.getCode());
        assertNull(missing.result);

        // With the server stopped the connection fails, and the error code is -1 rather than an
        // HTTP status.
        server.stop();
        Recorder<String> down = new Recorder<String>() { };
        EasyHttp.post(BaseNetWorkAllApi.APP_USER_INFO).execute(down);
        waitUntil(() -> down.thread != null);
        assertEquals(-1, down.error.getCode());
    }
}
