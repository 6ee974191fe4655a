/*
 * Holds one string constant used across the app; the private constructor keeps the class from
 * being instantiated.
 */
package com.tencent.RxRetrofitHttp.api;

/** Constants shared by the app and its HTTP module. */
public final class BaseConstants {
    public static final String APP_FileProvider = "com.torteren.secondmoveliveproject.fileprovider";

    private BaseConstants() {
    }
}
