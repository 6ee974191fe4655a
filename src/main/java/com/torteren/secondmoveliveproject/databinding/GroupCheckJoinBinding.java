/*
 * Wraps an already inflated group_activity_check_join layout through bind only. There is no
 * inflate, so the caller must inflate the layout and pass its root.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.group_activity_check_join. */
public final class GroupCheckJoinBinding {
    private final View root;
    public final LinearLayout llRoot;
    /**
     * A SmartRefreshLayout holding rvUser, resolved by id like the rest. A view of another class
     * under that id fails the cast at construction.
     */
    public final SmartRefreshLayout srView;
    public final RecyclerView rvUser;

    private GroupCheckJoinBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        srView = root.findViewById(R.id.sr_view);
        rvUser = root.findViewById(R.id.rv_user);
    }

    public static GroupCheckJoinBinding bind(View view) {
        return new GroupCheckJoinBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
