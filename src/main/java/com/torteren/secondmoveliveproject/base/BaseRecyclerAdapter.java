/*
 * Subclasses supply a layout for each view type and fill each row in onBind; the base inflates the
 * rows with its context and counts the list.
 */
package com.torteren.secondmoveliveproject.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter over one list: each item is bound from the layout getLayoutId names. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context context;
    protected final List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // The caller's list is held, not copied, so changes made to it show once the adapter is
        // notified.
        this.list = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(@NonNull RecyclerViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getLayoutId receives the view type, which is always 0 unless getItemViewType is
        // overridden.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
