/*
 * Wraps an existing view of the activity_group_manage layout and resolves the root, back and
 * notice views once. Only bind exists, so the layout must be inflated by the caller.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_group_manage. */
public final class GroupManageBinding {
    private final View root;
    /**
     * llRoot and ivBack are typed LinearLayout and ImageView here, narrower than plain View. The
     * layout must therefore use those classes, or the constructor throws ClassCastException.
     */
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    public final LinearLayout llNotice;

    private GroupManageBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        llNotice = root.findViewById(R.id.ll_notice);
    }

    public static GroupManageBinding bind(View view) {
        return new GroupManageBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
