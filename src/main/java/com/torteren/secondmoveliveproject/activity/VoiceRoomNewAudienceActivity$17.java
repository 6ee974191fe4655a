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
 * Adapter for the seat request list held in activity.applyList.
 */
final class VoiceRoomNewAudienceActivity$17 extends BaseRecyclerAdapter {

    VoiceRoomNewAudienceActivity$17(VoiceRoomNewAudienceActivity vc, Context context, List datas) {
        super(context, datas);
        this.activity = vc;
    }

    final VoiceRoomNewAudienceActivity activity;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recy_wheatapplyfor_item;
    }

    @Override
    public void onBind(RecyclerViewHolder holder, int position) {
        // Shown numbers start at 1, so position 0 reads "1".
        holder.getTextView(R.id.tv_itemNum).setText(position + 1 + "");
        LinearLayout ll_isAnchorBt = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
        // The accept and reject buttons appear only when the current user is the anchor.
        if (activity.isAnchor) {
            ll_isAnchorBt.setVisibility(View.VISIBLE);
        } else {
            ll_isAnchorBt.setVisibility(View.GONE);
        }
        TextView tv_consent = holder.getTextView(R.id.tv_consent);
        SimpleDraweeView head = (SimpleDraweeView) holder.getView(R.id.head_image_mine);//头像
        TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);//名字
        ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);//性别
        TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);//id

        // Appending "" turns a null pic or name into the text "null" instead of throwing.
        ImageLoader2.loadHeadImage(activity, activity.applyList.get(position).getPic() + "", head);
        tv_NamePM.setText(activity.applyList.get(position).getName() + "");
        tv_IDPM.setText("ID:" + activity.applyList.get(position).getTXuserId());

        // Sex "1" and "2" get their own icons and other values, null or empty too, the default.
        if (activity.applyList.get(position).getSex() != null && !activity.applyList.get(position).getSex().equals("")) {
            if (activity.applyList.get(position).getSex().equals("1")) {
                iv_SexPM.setImageResource(R.drawable.man_icon);//性别
            } else if (activity.applyList.get(position).getSex().equals("2")) {
                iv_SexPM.setImageResource(R.drawable.girl_icon);//性别
            } else {
                iv_SexPM.setImageResource(R.drawable.sex_icon_moren);//性别
            }
        } else {
            iv_SexPM.setImageResource(R.drawable.sex_icon_moren);//性别
        }
        // Both listeners capture the position from this bind.
        holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new VoiceRoomNewAudienceActivity$17$1(this, position));
        tv_consent.setOnClickListener(new VoiceRoomNewAudienceActivity$17$2(this, position));//同意上麦

    }
}
