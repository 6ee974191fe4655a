/*
 * Looks up each view of the guard price screen once, when bound, and keeps it in a final field.
 * bind wraps a view that is already inflated, while inflate builds the layout first.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.activity_circle_guard_modify. */
public final class ActivityCircleGuardModifyBinding {
    private final View root;
    public final View llRoot;
    public final View ivBack;
    public final ImageView ivGuard;
    public final View tvSave;
    public final EditText etPriceMonth;
    public final EditText etPriceYear;
    public final EditText etPriceForever;

    private ActivityCircleGuardModifyBinding(View root) {
        this.root = root;
        // findViewById gives null for an id the layout lacks, and the field then stays null.
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        ivGuard = root.findViewById(R.id.iv_guard);
        tvSave = root.findViewById(R.id.tv_save);
        etPriceMonth = root.findViewById(R.id.et_price_month);
        etPriceYear = root.findViewById(R.id.et_price_year);
        etPriceForever = root.findViewById(R.id.et_price_forever);
    }

    public static ActivityCircleGuardModifyBinding bind(View view) {
        return new ActivityCircleGuardModifyBinding(view);
    }

    public static ActivityCircleGuardModifyBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout_ attributes are not turned into layout
        // parameters here.
        return bind(inflater.inflate(R.layout.activity_circle_guard_modify, null, false));
    }

    public View getRoot() {
        return root;
    }
}
