/*
 * Shows image URLs as square thumbnails in a RecyclerView, loading each one through ImageLoader2.
 * If isVip is false, only position 0 loads its image. Every other cell has its drawable cleared
 * and gets the profile_locked colour as its background.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/** A user's photos in a row. A viewer who is not VIP sees the first; the others stay covered. */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final Context context;
    private final List<String> list;
    /**
     * isVip is read on each bind, so after it changes the adapter must be notified before visible
     * cells switch.
     */
    public boolean isVip;

    public PhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This converts 96 dp to pixels. For example, density 3.0 gives 288 px per side.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        ImageView photo = new ImageView(context);
        photo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        photo.setPadding(4, 4, 4, 4);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerViewHolder(photo);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        ImageView photo = (ImageView) holder.itemView;
        if (isVip || position == 0) {
            // The background is cleared because a recycled view may last have been a locked cell.
            photo.setBackground(null);
            ImageLoader2.loadImage(context, list.get(position), photo);
        } else {
            // The drawable is cleared so a recycled view does not keep showing another user's
            // photo.
            photo.setImageDrawable(null);
            photo.setBackgroundResource(R.color.profile_locked);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
