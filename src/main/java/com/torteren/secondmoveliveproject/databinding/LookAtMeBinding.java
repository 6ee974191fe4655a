/*
 * Binds the root, back image and RecyclerView of the activity_circle_my_look layout. inflate goes
 * through bind, which wraps any view and calls the private constructor.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_circle_my_look. */
public final class LookAtMeBinding {
    private final View root;
    public final LinearLayout llRoot;
    public final ImageView ivBack;
    /**
     * Resolved from R.id.rv. If that id is missing, the field is null and any adapter call on it
     * throws.
     */
    public final RecyclerView rv;

    private LookAtMeBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        rv = root.findViewById(R.id.rv);
    }

    public static LookAtMeBinding bind(View view) {
        return new LookAtMeBinding(view);
    }

    public static LookAtMeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_circle_my_look, null, false));
    }

    public View getRoot() {
        return root;
    }
}
