/*
 * Holds direct references to the views of the activity_circle_vip_buy layout so a screen can reach
 * them without repeated lookups. There are two ways in. inflate builds the layout detached and
 * hands it to bind, while bind wraps a view the caller already has. Both end in the private
 * constructor, which resolves every id once against that root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_circle_vip_buy. */
public final class ActivityCircleVipBuyBinding {
    /**
     * The view every lookup below searched. getRoot returns it so the caller can attach it or set
     * it as content.
     */
    private final View root;
    public final View llRoot;
    public final View ivBack;
    public final ImageView ivAvatar;
    public final TextView tvTip1;
    public final View rlVip1;
    public final View rlVip2;
    public final View rlVip3;
    public final TextView tvVip1;
    public final TextView tvVip2;
    public final TextView tvVip3;
    public final TextView tvTime;
    public final RecyclerView rvAction;
    public final View tvSave;

    /**
     * Each findViewById searches root and its descendants. An id absent from the layout leaves
     * that field null, and nothing here checks for it.
     */
    private ActivityCircleVipBuyBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvTip1 = root.findViewById(R.id.tv_tip1);
        rlVip1 = root.findViewById(R.id.rl_vip1);
        rlVip2 = root.findViewById(R.id.rl_vip2);
        rlVip3 = root.findViewById(R.id.rl_vip3);
        tvVip1 = root.findViewById(R.id.tv_vip1);
        tvVip2 = root.findViewById(R.id.tv_vip2);
        tvVip3 = root.findViewById(R.id.tv_vip3);
        tvTime = root.findViewById(R.id.tv_time);
        rvAction = root.findViewById(R.id.rv_action);
        tvSave = root.findViewById(R.id.tv_save);
    }

    public static ActivityCircleVipBuyBinding bind(View view) {
        return new ActivityCircleVipBuyBinding(view);
    }

    public static ActivityCircleVipBuyBinding inflate(LayoutInflater inflater) {
        // Passing no parent and false creates a detached tree, so the caller must attach getRoot
        // itself.
        return bind(inflater.inflate(R.layout.activity_circle_vip_buy, null, false));
    }

    public View getRoot() {
        return root;
    }
}
