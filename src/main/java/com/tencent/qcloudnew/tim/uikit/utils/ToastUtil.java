/*
 * Shows short or long toasts using the application Context from BaseAppLication, so callers need
 * no Context of their own. Toast.makeText needs a thread that has a Looper.
 */
package com.tencent.qcloudnew.tim.uikit.utils;

import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** The chat module's short and long messages to the user. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Toast.makeText(BaseAppLication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(BaseAppLication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
