/*
 * Shows a short toast from the application context, so a caller needs no activity at hand.
 */
package com.torteren.secondmoveliveproject.utils;

import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** Short messages to the user. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String message) {
        Toast.makeText(BaseAppLication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
