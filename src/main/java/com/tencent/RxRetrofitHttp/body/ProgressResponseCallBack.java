/*
 * Receives upload progress for one file part, as bytes written out of the total.
 */
package com.tencent.RxRetrofitHttp.body;

/** Told how far the upload of a file part has got. */
public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
