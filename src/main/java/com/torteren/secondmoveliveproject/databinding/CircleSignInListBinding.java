/*
 * Binds the views of the circle_sign_in_list layout. These are a ViewPager with left and right
 * pointer images beside it, and a SmartRefreshLayout around the sign-in RecyclerView. inflate
 * creates a detached tree and routes it through bind, which wraps any view. The private
 * constructor then looks every id up once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.circle_sign_in_list. */
public final class CircleSignInListBinding {
    private final View root;
    public final View llRoot;
    public final View ivBack;
    public final ViewPager viewPager;
    public final ImageView pointerLeft;
    public final ImageView pointerRight;
    /**
     * Typed as SmartRefreshLayout, so the view behind R.id.refresh_layout must be that class or a
     * subclass. Otherwise this assignment fails with a ClassCastException at construction.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvSignIn;

    private CircleSignInListBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        viewPager = root.findViewById(R.id.view_pager);
        pointerLeft = root.findViewById(R.id.pointer_left);
        pointerRight = root.findViewById(R.id.pointer_right);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvSignIn = root.findViewById(R.id.rv_sign_in);
    }

    public static CircleSignInListBinding bind(View view) {
        return new CircleSignInListBinding(view);
    }

    public static CircleSignInListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.circle_sign_in_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
