/*
 * Sets up the app once at start: it keeps its context in a static field, then starts EasyHttp,
 * Fresco and Utils with it.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.RxRetrofitHttp.EasyHttp;

/** The application: keeps its context for the code that has none of its own. */
public class BaseAppLication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        EasyHttp.init(this);
        Fresco.initialize(this);
        Utils.init(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
