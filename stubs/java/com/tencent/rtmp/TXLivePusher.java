/*
 * Stand-in for the live video engine's pusher (com.tencent.rtmp.TXLivePusher), a camera and
 * stream device that can't be had here: it records the stream it was started on, nothing more.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePusher {
    private String url;

    public TXLivePusher(Context context) {
    }

    /**
     * Any URL gives 0 here and nothing is sent; the real pusher returns a negative code for a URL
     * it can't use.
     */
    public int startPusher(String url) {
        this.url = url;
        return 0;
    }

    public void stopPusher() {
        url = null;
    }

    public boolean isPushing() {
        return url != null;
    }
}
