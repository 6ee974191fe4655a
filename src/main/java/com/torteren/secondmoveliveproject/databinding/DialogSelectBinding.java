/*
 * Holds the title text and the item container of the dialog_select layout. SelectDialog inflates
 * this layout and fills the container with one TextView per choice.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.dialog_select. */
public final class DialogSelectBinding {
    private final View root;
    public final TextView tvTitle;
    /**
     * Typed LinearLayout because SelectDialog removes and adds child views in it directly.
     */
    public final LinearLayout llItems;

    private DialogSelectBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tv_title);
        llItems = root.findViewById(R.id.ll_items);
    }

    public static DialogSelectBinding bind(View view) {
        return new DialogSelectBinding(view);
    }

    public static DialogSelectBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_select, null, false));
    }

    public View getRoot() {
        return root;
    }
}
