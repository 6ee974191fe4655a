/*
 * Resolves the views of the activity_one_key_hi_group_set layout once, at construction, so the
 * screen works through named fields. Unlike most bindings here it offers only inflate, which
 * always creates a fresh detached tree; there is no bind for wrapping an existing view. The text,
 * voice and image groups each appear as an image and a RecyclerView side by side.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_one_key_hi_group_set. */
public final class ActivityOneKeyHiGroupSetBinding {
    /**
     * The top of the inflated tree. rootLayout is a separate lookup by id and can be a different
     * view from this one.
     */
    private final View root;
    public final View rootLayout;
    public final View ivBack;
    public final ImageView ivText;
    public final ImageView ivVoice;
    public final ImageView ivImage;
    public final RecyclerView rvText;
    public final RecyclerView rvVoice;
    public final RecyclerView rvImage;
    public final View llEmpty;
    public final View tvAdd;
    public final View tvLast;
    public final View tvJump;
    public final TextView tvNext;

    /**
     * Private, so inflate is the only way to build one. Every field is final and resolved here
     * exactly once.
     */
    private ActivityOneKeyHiGroupSetBinding(View root) {
        this.root = root;
        rootLayout = root.findViewById(R.id.root_layout);
        ivBack = root.findViewById(R.id.iv_back);
        ivText = root.findViewById(R.id.iv_text);
        ivVoice = root.findViewById(R.id.iv_voice);
        ivImage = root.findViewById(R.id.iv_image);
        rvText = root.findViewById(R.id.rv_text);
        rvVoice = root.findViewById(R.id.rv_voice);
        rvImage = root.findViewById(R.id.rv_image);
        llEmpty = root.findViewById(R.id.ll_empty);
        tvAdd = root.findViewById(R.id.tv_add);
        tvLast = root.findViewById(R.id.tv_last);
        tvJump = root.findViewById(R.id.tv_jump);
        tvNext = root.findViewById(R.id.tv_next);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must attach getRoot, for
     * example through setContentView.
     */
    public static ActivityOneKeyHiGroupSetBinding inflate(LayoutInflater inflater) {
        return new ActivityOneKeyHiGroupSetBinding(inflater.inflate(R.layout.activity_one_key_hi_group_set, null, false));
    }

    public View getRoot() {
        return root;
    }
}
