/*
 * Finds the child views of one row by id and caches them, so a row that is bound again skips the
 * lookups.
 */
package com.torteren.secondmoveliveproject.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Holds an item view and the child views looked up in it, by id. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, which the next call treats as not cached and looks up
            // again.
            views.put(id, view);
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns it.
        return (V) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }
}
