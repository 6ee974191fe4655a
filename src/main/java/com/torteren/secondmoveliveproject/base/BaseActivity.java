/*
 * Gives layout-based screens one start-up order in onCreate: the parent's window setup, the
 * signed-in user, the layout, view binding, then the screen's own initView and initData.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.UserDataBean;

import butterknife.ButterKnife;

/**
 * Base of the screens built from a layout id: sets the layout, binds its @BindView fields, reads
 * the signed-in user into userDataBean, then runs initView and initData.
 */
public abstract class BaseActivity extends BaseActivityNew {
    public UserDataBean userDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, so initView and initData can already use it.
        userDataBean = UserDataBean.signedIn(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Shows the title in the layout's title bar (the right-hand text goes unused); back closes the screen. */
    public void initTitle(String title, String rightText, boolean showBack) {
        TextView titleView = findViewById(R.id.tv_title);
        // Each view is looked up and skipped when missing, so on a layout without a title bar the
        // call does nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
    }
}
