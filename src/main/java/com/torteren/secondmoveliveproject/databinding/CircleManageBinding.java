/*
 * Collects the views of the circle_manage layout into named final fields. Most settings form a
 * group: a row, often a separate view, and an image or text for notice, join model, share, show,
 * online and sign-in. Permission and guard are bare rows. inflate creates a detached tree and
 * hands it to bind, bind wraps a given view, and the private constructor resolves every id once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.circle_manage. */
public final class CircleManageBinding {
    private final View root;
    public final View llRoot;
    public final View ivBack;
    public final View llNotice;
    public final View vNotice;
    public final View llJoinModel;
    public final View vJoinModel;
    public final TextView tvJoinModel;
    public final View llShareDynamic;
    public final ImageView ivShareDynamic;
    /**
     * Named vShare, not vShareDynamic, and bound to R.id.v_share. Code pairing it with
     * llShareDynamic has to use this name.
     */
    public final View vShare;
    public final View llShow;
    public final ImageView ivShow;
    public final View vShow;
    public final View llOnline;
    public final ImageView ivOnline;
    public final View vOnline;
    public final View llSignIn;
    public final ImageView ivSignIn;
    public final View vSignIn;
    public final View llPermission;
    public final View llGuard;

    /**
     * Each lookup runs once here. Because the fields are final, a layout lacking any id leaves
     * that field null for the binding's whole life.
     */
    private CircleManageBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        llNotice = root.findViewById(R.id.ll_notice);
        vNotice = root.findViewById(R.id.v_notice);
        llJoinModel = root.findViewById(R.id.ll_join_model);
        vJoinModel = root.findViewById(R.id.v_join_model);
        tvJoinModel = root.findViewById(R.id.tv_join_model);
        llShareDynamic = root.findViewById(R.id.ll_share_dynamic);
        ivShareDynamic = root.findViewById(R.id.iv_share_dynamic);
        vShare = root.findViewById(R.id.v_share);
        llShow = root.findViewById(R.id.ll_show);
        ivShow = root.findViewById(R.id.iv_show);
        vShow = root.findViewById(R.id.v_show);
        llOnline = root.findViewById(R.id.ll_online);
        ivOnline = root.findViewById(R.id.iv_online);
        vOnline = root.findViewById(R.id.v_online);
        llSignIn = root.findViewById(R.id.ll_sign_in);
        ivSignIn = root.findViewById(R.id.iv_sign_in);
        vSignIn = root.findViewById(R.id.v_sign_in);
        llPermission = root.findViewById(R.id.ll_permission);
        llGuard = root.findViewById(R.id.ll_guard);
    }

    public static CircleManageBinding bind(View view) {
        return new CircleManageBinding(view);
    }

    public static CircleManageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.circle_manage, null, false));
    }

    /**
     * Returns the same view the constructor searched, so the caller can attach it or use it as
     * content.
     */
    public View getRoot() {
        return root;
    }
}
