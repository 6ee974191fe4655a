/*
 * Moves progress reports from the thread writing the request body onto the main thread by posting
 * each report to a main-looper Handler.
 */
package com.tencent.RxRetrofitHttp.body;

import android.os.Handler;
import android.os.Looper;

/** A {@link ProgressResponseCallBack} whose progress arrives on the main thread. */
public abstract class UIProgressResponseCallBack implements ProgressResponseCallBack {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
        // The report is posted rather than run inline, so the writer never waits on UI work;
        // reports run later, in the order they were posted.
        mainHandler.post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
