package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Accept button that seats the applicant on the seat named by their entry's getMaiId.
 */
final class VoiceRoomNewAudienceActivity$17$2 implements View.OnClickListener {
    final VoiceRoomNewAudienceActivity$17 adapter;
    final int position;

    VoiceRoomNewAudienceActivity$17$2(VoiceRoomNewAudienceActivity$17 vc, int position) {
        adapter = vc;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getMaiId must parse as an int and be a valid index into micSeats, or this line throws.
        MicSeat micSeat = adapter.activity.micSeats.get(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId()));
        // An occupied seat is not overwritten, and the request stays in the list.
        if (micSeat.isUsed) {
            ToastUtils.showLong("麦位已经有人了");
        } else {
            // Status 1 with the applicant's TX user id marks the seat taken. The current mute flag
            // is kept.
            SeatState seatState = new SeatState();
            seatState.status = 1;
            seatState.mute = micSeat.isMute;
            seatState.user = adapter.activity.applyList.get(position).getTXuserId();
            HashMap<String, String> map = SeatAttributeEncoder.encode(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId()), seatState);//座位索引
            V2TIMManager.getGroupManager().setGroupAttributes(adapter.activity.tengxunCode, map, new VoiceRoomNewAudienceActivity$17$2$1(this));//群id
        }
    }
}
