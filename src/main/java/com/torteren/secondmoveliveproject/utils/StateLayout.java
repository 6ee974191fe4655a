/*
 * A FrameLayout made from XML, since only the two-argument constructor exists, that owns one
 * centered TextView filling the whole layout. showEmpty and showError only change that text;
 * whether the layout is visible at all is left to the screen that holds it.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stands where a list would be when there is nothing to show: empty, or failed to load. */
public class StateLayout extends FrameLayout {
    private final TextView stateText;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showEmpty() {
        stateText.setText("暂无数据");
    }

    public void showError() {
        stateText.setText("加载失败");
    }
}
