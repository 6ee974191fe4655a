/*
 * Answers, from the application context, whether RECORD_AUDIO has been granted; it only checks and
 * never requests, so a caller must ask the user itself when this returns false.
 */
package com.torteren.secondmoveliveproject.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/** The permissions a voice room needs. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether the app may use the microphone, which a seat needs. */
    public static boolean isAllowed() {
        return ContextCompat.checkSelfPermission(BaseAppLication.getAppContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
