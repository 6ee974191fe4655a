/*
 * Builds a vertical list of tappable text rows that forms the dialog's whole content.
 * setConfirmListener clears and refills that list, so the dialog has no rows until it is called.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog of options and "取消" below them; a tap tells the listener the option's index (取消 is the last). */
public class ConfirmDialog extends Dialog {
    public interface OnConfirmListener {
        void onOptionSelected(int n);
    }

    private final LinearLayout options;

    public ConfirmDialog(Context context) {
        super(context);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        setContentView(options);
    }

    public void setConfirmListener(OnConfirmListener listener, String... items) {
        // Clearing first means a second call replaces the rows instead of adding more below them.
        options.removeAllViews();
        // The loop runs one step past the items. With 2 items the taps report 0, 1 and 2, and
        // index 2 falls past the array, so it gets the 取消 label.
        for (int i = 0; i <= items.length; i++) {
            // A per-iteration copy, because the lambda can only capture an effectively final
            // value.
            int n = i;
            TextView option = new TextView(getContext());
            option.setText(i < items.length ? items[i] : "取消");
            option.setGravity(Gravity.CENTER);
            // setPadding takes raw pixels, not dp, so the row size changes with screen density.
            option.setPadding(48, 36, 48, 36);
            option.setOnClickListener(v -> listener.onOptionSelected(n));
            options.addView(option);
        }
    }
}
