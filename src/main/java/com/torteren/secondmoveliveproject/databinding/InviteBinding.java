/*
 * Resolves the views of the activity_invite layout. These are the code and income texts, the rule,
 * share and bind buttons, two tab areas with left and right content layouts, a search field and
 * button, and a refreshable invite list. Only inflate exists and the constructor is private, so
 * every instance comes from a new detached tree.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_invite. */
public final class InviteBinding {
    /**
     * Public and named rootView, with no getRoot method as in the other bindings. Callers reach
     * the top view through this field.
     */
    public final View rootView;
    public final View titleBar;
    public final TextView tvCopyCode;
    public final TextView tvTodayIncome;
    public final TextView tvTotalIncome;
    public final View btnRule;
    public final View btnShare;
    public final View btnBindAuth;
    public final View tvRecord;
    /**
     * tvTabLeft and rlRight pair with layoutLeft and layoutRight by side. Nothing here links them,
     * so the screen has to toggle the matching content itself.
     */
    public final View tvTabLeft;
    public final View rlRight;
    public final View layoutLeft;
    public final View layoutRight;
    public final EditText etSearch;
    public final View btnSearch;
    public final SmartRefreshLayout srView;
    public final RecyclerView rvInvites;

    private InviteBinding(View root) {
        rootView = root;
        titleBar = root.findViewById(R.id.title_bar);
        tvCopyCode = root.findViewById(R.id.tv_copy_code);
        tvTodayIncome = root.findViewById(R.id.tv_today_income);
        tvTotalIncome = root.findViewById(R.id.tv_total_income);
        btnRule = root.findViewById(R.id.btn_rule);
        btnShare = root.findViewById(R.id.btn_share);
        btnBindAuth = root.findViewById(R.id.btn_bind_auth);
        tvRecord = root.findViewById(R.id.tv_record);
        tvTabLeft = root.findViewById(R.id.tv_tab_left);
        rlRight = root.findViewById(R.id.rl_right);
        layoutLeft = root.findViewById(R.id.layout_left);
        layoutRight = root.findViewById(R.id.layout_right);
        etSearch = root.findViewById(R.id.et_search);
        btnSearch = root.findViewById(R.id.btn_search);
        srView = root.findViewById(R.id.sr_view);
        rvInvites = root.findViewById(R.id.rv_invites);
    }

    /**
     * The tree is created with no parent and not attached. The screen must pass rootView to
     * setContentView or add it to a parent itself.
     */
    public static InviteBinding inflate(LayoutInflater inflater) {
        return new InviteBinding(inflater.inflate(R.layout.activity_invite, null, false));
    }
}
