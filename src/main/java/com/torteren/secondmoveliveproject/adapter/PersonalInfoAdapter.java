/*
 * Shows a list of strings in a RecyclerView, one TextView per string. Each row view is built in
 * code, not inflated from a layout. Because rows are reused, binding only replaces the text.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;

import java.util.List;

/** The profile's info rows, one text each, in the order given. */
public class PersonalInfoAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    private final List<String> list;

    public PersonalInfoAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // The padding is 8 raw pixels above and below, so it is not scaled by screen density.
        row.setPadding(0, 8, 0, 8);
        return new RecyclerViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
