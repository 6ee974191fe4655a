/*
 * Debounces clicks using one static timestamp shared by every caller in the process.
 */
package com.tencent.RxRetrofitHttp.utils;

/** Tells a second click that comes too soon after the first. */
public final class DoubleUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Every call resets the timestamp, so taps 300 ms apart keep returning true. The first
        // call compares against 0 and returns false.
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
