/*
 * Carries the state of a verification prompt in public mutable fields that the showing screen
 * fills in. Its two click listeners each close the dialog through the releaseDialog field. Both
 * hold the AuthVerifyDialog rather than the Dialog, so releaseDialog must be set before either is
 * clicked.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * The dialog that asks for verification first (type 1: real person, else real name): the screen
 * that shows it fills these fields from its layout and the user's status (1: under review).
 */
public class AuthVerifyDialog {
    public int type;
    public int status;
    public String desc;
    public String contactText;
    public View inflate;
    public TextView tvInfo;
    public TextView tvRefresh;
    /**
     * Read by both listeners at click time. If it is still null then, onClick throws a
     * NullPointerException.
     */
    public Dialog releaseDialog;

    /** Cancel closes the dialog. */
    public static class CancelListener implements View.OnClickListener {
        private final AuthVerifyDialog dialog;

        public CancelListener(AuthVerifyDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only dismisses; the other fields keep their values, so the same instance can be
            // shown again.
            dialog.releaseDialog.dismiss();
        }
    }

    /**
     * "去认证" closes the dialog. The verification screens it would lead to from the given
     * screen are not in the tree (see README).
     */
    public static class ConfirmListener implements View.OnClickListener {
        private final AuthVerifyDialog dialog;

        public ConfirmListener(AuthVerifyDialog dialog, Activity activity) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.releaseDialog.dismiss();
        }
    }
}
