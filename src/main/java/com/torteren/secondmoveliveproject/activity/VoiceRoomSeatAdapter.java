/*
 * Fills each seat cell of the voice room grid from VoiceRoomMasterActivity.micSeats, using the
 * MicSeat's lock, use and mute flags, avatar, name and JSON signature. Binding also reaches back
 * into the activity: each cell gets its halo drawable from setHaloDrawable, and btn_mic is toggled
 * when the bound seat's userId equals txUserId. Each bind sets a new VoiceRoomSeatClickListener
 * that carries the index and seat. Because cells are reused, the branches set visibility, text and
 * colour explicitly, so nothing is left over from a seat shown earlier.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.UserDefinedSignatureBean;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

/**
 * Adapter for the seat grid. Adapter position n is the same as the micSeats index n.
 */
class VoiceRoomSeatAdapter extends BaseRecyclerAdapter {
    /**
     * Seats are read from voiceRoom.micSeats rather than the list passed to super, so both must
     * hold the same seats in the same order.
     */
    final VoiceRoomMasterActivity voiceRoom;

    VoiceRoomSeatAdapter(final VoiceRoomMasterActivity activity, final Context context, final List list) {
        super(context, list);
        this.voiceRoom = activity;
    }

    @Override
    public void onBind(final RecyclerViewHolder recyclerViewHolder, final int n) {
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView)recyclerViewHolder.getView(R.id.seat_heard_imageview);
        final TextView textView = recyclerViewHolder.getTextView(R.id.tv_seatName);
        final ImageView imageView = recyclerViewHolder.getImageView(R.id.iv_wheatJM);
        final TextView textView2 = recyclerViewHolder.getTextView(R.id.tv_meilizhi);
        final ImageView imageView2 = recyclerViewHolder.getImageView(R.id.iv_HeadHalo);
        final ImageView imageView3 = recyclerViewHolder.getImageView(R.id.iv_headFram);
        // Index 0 gets its own label and others show their index, so n of 3 shows "3号麦".
        if (n > 0) {
            textView.setText(n + "号麦");
        }
        else {
            textView.setText("主持");
        }
        // get(n) throws if micSeats has fewer entries than the adapter's item count.
        final MicSeat micSeat = this.voiceRoom.micSeats.get(n);
        UserDefinedSignatureBean userDefinedSignatureBean = null;
        // A new listener is set on every bind and captures n and this seat.
        recyclerViewHolder.getView(R.id.rl_seatItem).setOnClickListener(new VoiceRoomSeatClickListener(this, n, micSeat));
        // The user's signature may carry JSON with charm, head wear, halo and noble level
        if (!TextUtils.isEmpty(micSeat.userDefined)) {
            Log.e("===seatuserDefined==", micSeat.userDefined + "==");
            // Only valid JSON is read into the bean. Otherwise the bean stays null, and the seat
            // shows the default charm, no head wear and a white name.
            if (micSeat.userDefined.contains("{")) {
                try {
                    userDefinedSignatureBean = new Gson().fromJson(micSeat.userDefined, UserDefinedSignatureBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every bind before the seat state is checked, so locked and empty seats also get
        // a drawable, only hidden.
        this.voiceRoom.setHaloDrawable(this.voiceRoom, imageView2);
        // haloDrawable may be null, and every use below checks for that.
        final HaloDrawable haloDrawable = (HaloDrawable)imageView2.getDrawable();
        // A closed seat returns early, after its mute icon and charm are set, so the halo and
        // btn_mic are not updated for it.
        if (micSeat.isClose) {
            simpleDraweeView.setImageResource(R.drawable.wheat_suo_icon);
            imageView.setVisibility(micSeat.isMute ? View.VISIBLE : View.GONE);
            // Charm is reset and the halo and head frame are hidden, since this cell may have
            // shown an occupied seat before.
            textView2.setText("0");
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            // Replaces the index label set at the top, so a locked seat shows this text instead of
            // its number.
            textView.setText("座位已锁定");
            textView.setTextColor(Color.parseColor("#ffffff"));
            return;
        }
        // An empty seat shows the default image and a charm of "0".
        if (!micSeat.isUsed) {
            simpleDraweeView.setImageResource(R.drawable.room_wheat_moren_icon_new);
            textView2.setText("0");
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            // The halo is visible for every occupied seat. Whether it animates is decided in the
            // mute block below.
            imageView2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(micSeat.userAvatar)) {
                ImageLoader2.loadHeadImage(this.voiceRoom, micSeat.userAvatar, simpleDraweeView);
            }
            else {
                simpleDraweeView.setImageResource(R.mipmap.heard);
            }
            if (!TextUtils.isEmpty(micSeat.userName)) {
                textView.setText(micSeat.userName);
            }
            else {
                textView.setText("加载中...");
            }
            if (userDefinedSignatureBean != null) {
                // Charm is the bean's number as text, e.g. 120 shows "120".
                textView2.setText(userDefinedSignatureBean.getCharmNum() + "");
                // A null or empty headWear both hide the frame, so a reused cell never keeps
                // another user's frame.
                if (userDefinedSignatureBean.getHeadWear() != null && !userDefinedSignatureBean.getHeadWear().equals("")) {
                    ImageLoader2.loadImage(this.voiceRoom, userDefinedSignatureBean.getHeadWear(), imageView3);
                    imageView3.setVisibility(View.VISIBLE);
                }
                else {
                    imageView3.setVisibility(View.GONE);
                }
                // Noble id 5 and above gets the #ffde00 name colour, and lower ids get white.
                if (userDefinedSignatureBean.getNobleid() >= 5) {
                    textView.setTextColor(Color.parseColor("#ffde00"));
                }
                else {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            else {
                // With no readable signature, charm, frame and colour fall back to the same
                // defaults as an empty seat.
                textView2.setText("0");
                imageView3.setVisibility(View.GONE);
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // For the current user's own muted seat, btn_mic is also deselected and disabled.
        if (micSeat.isMute) {
            imageView.setVisibility(View.VISIBLE);
            // Only the seat whose userId equals txUserId touches btn_mic. Binding any other seat
            // leaves the button as it was.
            if (this.voiceRoom.txUserId != null && micSeat.userId.equals(this.voiceRoom.txUserId)) {
                this.voiceRoom.btn_mic.setSelected(false);
                this.voiceRoom.btn_mic.setEnabled(false);
            }
            // A muted seat always stops the halo, whatever headHalo says.
            if (haloDrawable != null) {
                haloDrawable.stop();
            }
        }
        else {
            // The halo starts only when headHalo equals "0". btn_mic is re-enabled for the user's
            // own unmuted seat whatever the halo.
            if (this.voiceRoom.txUserId != null && micSeat.userId.equals(this.voiceRoom.txUserId)) {
                this.voiceRoom.btn_mic.setSelected(true);
                this.voiceRoom.btn_mic.setEnabled(true);
            }
            if (userDefinedSignatureBean != null && userDefinedSignatureBean.getHeadHalo() != null && userDefinedSignatureBean.getHeadHalo().equals("0")) {
                if (haloDrawable != null) {
                    haloDrawable.start();
                }
            }
            else if (haloDrawable != null) {
                haloDrawable.stop();
            }
            // The mute icon is hidden for every unmuted seat, including empty ones.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId(final int n) {
        // Every position uses the same item layout.
        return R.layout.recyseat_privatechat_item;
    }
}
