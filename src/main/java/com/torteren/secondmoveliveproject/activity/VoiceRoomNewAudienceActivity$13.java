package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Result handler for a seat operation on seat micIndex. Any nonzero code counts as failure.
 */
final class VoiceRoomNewAudienceActivity$13 implements VoiceRoomManager.OnResultListener {

    VoiceRoomNewAudienceActivity$13(VoiceRoomNewAudienceActivity vc, int id) {
        this.activity=vc;
        this.micIndex=id;
    }
    VoiceRoomNewAudienceActivity activity;
    int micIndex;
    @Override
    public void onResult(int code, String msg) {
        // On failure the seat is written back as empty (status 0, no user) while keeping its mute
        // flag.
        if (code!=0){
            MicSeat micSeat=activity.micSeats.get(micIndex);
            SeatState seatState=new SeatState();
            seatState.status=0;
            seatState.mute=micSeat.isMute;
            seatState.user="";
            // Only this seat's entry is encoded, so the attributes of other seats are left as they
            // are.
            HashMap<String,String> map= SeatAttributeEncoder.encode(micIndex,seatState);//座位索引
            V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, map, new V2TIMCallback() {//群id
                @Override
                public void onSuccess() {
                    // The seat is refreshed after the attribute write, whether it succeeds or not.
                    activity.voiceRoomManager.updateSeat(micIndex, new VoiceRoomManager.OnResultListener() {
                        @Override
                        public void onResult(int code, String msg) {

                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort("上麦失败！");
                    activity.voiceRoomManager.updateSeat(micIndex, (c, m) -> { });
                }
            });

        }else {
            // On code 0 the seat is refreshed straight away, without touching group attributes.
            activity.voiceRoomManager.updateSeat(micIndex, new VoiceRoomManager.OnResultListener() {
                @Override
                public void onResult(int code, String msg) {

                    new StringBuilder("====code===").append(code).append("==msg===").append(msg);

                }
            });
        }
    }
}
