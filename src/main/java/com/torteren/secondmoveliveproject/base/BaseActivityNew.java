/*
 * Base of every screen here. It offers an optional full-screen window, padding for the status bar,
 * and one loading dialog that is made on first use and then reused.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that set their own content: lays the root view below the status bar,
 * goes full screen where a screen asks, and shows a loading dialog.
 */
public class BaseActivityNew extends FragmentActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any subclass sets content, because subclasses call super.onCreate first;
        // a screen turns it on by overriding isFullScreen to return true.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    /** Pads the root view by the status bar's height, so its content starts below the bar. */
    public void setupRootView(View root) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the dimension is missing, and then no padding is added. The
        // padding adds to the current top, so 16 px with a 72 px bar gives 88.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height,
                root.getPaddingRight(), root.getPaddingBottom());
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
