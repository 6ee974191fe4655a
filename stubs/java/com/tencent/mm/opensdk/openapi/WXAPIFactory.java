/*
 * Stand-in for the WeChat open SDK's pay entry (billing: neither the SDK nor a WeChat app is here).
 * sendReq hands a pay request to "WeChat", which answers later on the main thread through the
 * handler given to createWXAPI: errCode 0 paid, -2 left unpaid. It answers unpaid, unless a
 * test's own call answerPaid(true) has set paid. A request without a prepayId is refused (false).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    private static volatile boolean paid;

    private WXAPIFactory() {
    }

    public interface IWXAPI {
        boolean sendReq(PayReq req);
    }

    public interface IWXAPIEventHandler {
        void onResp(int errCode);
    }

    /** For tests only: whether "WeChat" answers paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * The real factory takes an app ID, and answers arrive as a BaseResp through handleIntent;
     * here the given handler gets only errCode.
     */
    public static IWXAPI createWXAPI(Context context, IWXAPIEventHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        return req -> {
            if (TextUtils.isEmpty(req.prepayId)) {
                return false;
            }
            int errCode = paid ? 0 : -2;
            main.post(() -> handler.onResp(errCode));
            return true;
        };
    }
}
