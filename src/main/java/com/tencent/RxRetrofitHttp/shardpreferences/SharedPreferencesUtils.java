/*
 * Reads and writes single values in one private preferences file named by NAME. Every call opens
 * the file through the given Context, which must not be null. Writes use apply, so later reads see
 * them at once while the disk write happens asynchronously.
 */
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept in the app's shared preferences. */
public final class SharedPreferencesUtils {
    private static final String NAME = "app_config";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
