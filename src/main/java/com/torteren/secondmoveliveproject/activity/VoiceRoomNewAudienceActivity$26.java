package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Leave-seat option for the seat at position.
 */
final class VoiceRoomNewAudienceActivity$26 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$26(VoiceRoomNewAudienceActivity vc, int id) {
        this.activity = vc;
        this.position = id;
    }

    private final VoiceRoomNewAudienceActivity activity;
    final private int position;

    @Override
    public void onClick(View v) {
        //下座
        if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
            ToastUtils.showShort("暂无权限!");
        } else {
            MicSeat micSeat = activity.micSeats.get(position);
            SeatState seatState = new SeatState();
            // Clears the seat (status 0, empty user) but keeps its mute flag. Only this seat's
            // attribute is written.
            seatState.status = 0;//0闭麦，1麦上面
            seatState.mute = micSeat.isMute;
            seatState.user = "";
            HashMap<String, String> map = SeatAttributeEncoder.encode(position, seatState);//座位索引
            V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, map, new V2TIMCallback() {//群id
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort("抱下麦失败！");
                }
            });
            // The popup closes without waiting for the write result. On error the seat attribute
            // is unchanged and a toast says so.
            activity.popupWindow.dismiss();
        }
    }
}
