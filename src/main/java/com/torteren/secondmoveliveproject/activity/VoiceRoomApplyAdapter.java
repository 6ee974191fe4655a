/*
 * Binds each seat application in the activity's applyList to a recy_wheatapplyfor_item row, which
 * shows a number, avatar, name, ID and sex icon. It also wires the reject and accept buttons to
 * listeners for that row's position. Those listeners reach applyList, micSeats, the count badge
 * and voiceRoomManager through adapter.activity. The reject listener calls notifyDataSetChanged on
 * this adapter, so the rows rebind with fresh positions.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/**
 * Adapter for the seat-application list. onBind reads activity.applyList, not the list given to
 * super, so both must be the same list or the rows and item count diverge.
 */
final class VoiceRoomApplyAdapter extends BaseRecyclerAdapter {
    /**
     * This is the owning activity. Here it supplies applyList and isAnchor, and the row listeners
     * use it for the rest of the shared state.
     */
    final VoiceRoomMasterActivity activity;

    /**
     * The list is passed only to the base class, and context and list are not kept here.
     */
    VoiceRoomApplyAdapter(VoiceRoomMasterActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final void onBind(RecyclerViewHolder recyclerViewHolder, int i) {
        // The shown number is 1-based, so position 0 displays "1".
        recyclerViewHolder.getTextView(R.id.tv_itemNum).setText((i + 1) + "");
        LinearLayout linearLayout = (LinearLayout) recyclerViewHolder.getView(R.id.ll_isAnchorBt);
        // The accept and reject buttons appear only when the activity is in anchor mode.
        if (activity.isAnchor) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        TextView findTextView = recyclerViewHolder.getTextView(R.id.tv_consent);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) recyclerViewHolder.getView(R.id.head_image_mine);
        TextView findTextView2 = recyclerViewHolder.getTextView(R.id.tv_NamePM);
        ImageView findImageView = recyclerViewHolder.getImageView(R.id.iv_SexPM);
        TextView findTextView3 = recyclerViewHolder.getTextView(R.id.tv_IDPM);
        // Appending "" turns a null pic or name into the text "null" instead of throwing.
        ImageLoader2.loadHeadImage(activity, activity.applyList.get(i).getPic() + "", simpleDraweeView);
        findTextView2.setText(activity.applyList.get(i).getName() + "");
        // The ID line needs no guard, because string concatenation already prints a null id as
        // "null".
        findTextView3.setText("ID:" + activity.applyList.get(i).getTXuserId());
        // Sex "1" and "2" pick their icons and any other value, null or empty too, gets the
        // default icon.
        if (!(activity.applyList.get(i).getSex() == null || activity.applyList.get(i).getSex().equals(""))) {
            if (activity.applyList.get(i).getSex().equals("1")) {
                findImageView.setImageResource(R.drawable.man_icon);
            } else if (activity.applyList.get(i).getSex().equals("2")) {
                findImageView.setImageResource(R.drawable.girl_icon);
            } else {
                findImageView.setImageResource(R.drawable.sex_icon_moren);
            }
        } else {
            findImageView.setImageResource(R.drawable.sex_icon_moren);
        }
        // New listeners are made on every bind so each one holds the row's current position.
        recyclerViewHolder.getTextView(R.id.tv_jujueShang).setOnClickListener(new VoiceRoomApplyRejectClickListener(this, i));
        findTextView.setOnClickListener(new VoiceRoomApplyAcceptClickListener(this, i));
    }

    @Override
    public final int getLayoutId(int i) {
        // Every row uses the same layout, whatever its position.
        return R.layout.recy_wheatapplyfor_item;
    }
}
