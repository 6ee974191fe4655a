/*
 * Unlike the other bindings, it does no lookups. Its public constructor takes seven views that
 * were already found and stores them, so whoever builds it must locate each view first. There is
 * no inflate, bind or getRoot; the top view is the rootView field.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.utils.StateLayout;

/** View binding of R.layout.activity_one_key_hi_group; its screen looks the views up itself. */
public final class OneKeyHiGroupBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;
    public final TextView actionButton;
    public final TextView editButton;

    /**
     * Stores the arguments as given, with no null checks. A view the caller failed to find
     * therefore stays null in its field.
     */
    public OneKeyHiGroupBinding(LinearLayout rootView, ImageView ivBack, LinearLayout container,
            RecyclerView recyclerView, StateLayout stateLayout, TextView actionButton, TextView editButton) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.container = container;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.actionButton = actionButton;
        this.editButton = editButton;
    }
}
