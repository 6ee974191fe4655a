package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Toggles mute for the selected user by sending a type 15 room message. The text holds the
 * target's id, and maiId holds the requested state.
 */
final class VideoLiveRoomMasterActivity$39
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$39(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage("" + this.activity.userData.getData().getId());
        bean.setPic("" + this.activity.userDataBean.pic);
        bean.setUserid("" + this.activity.userDataBean.userId);
        bean.setMessageType(15);
        bean.setName("" + this.activity.userDataBean.nick);
        bean.setTXuserId("" + this.activity.txUserId);
        // Isjinyan 1 requests "2" and 2 requests "1". Any other value leaves maiId unset, but the
        // message is still sent.
        if (this.activity.userData.getData().getIsjinyan() == 1) {
            bean.setMaiId("2");
        } else if (this.activity.userData.getData().getIsjinyan() == 2) {
            bean.setMaiId("1");
        }
        String json = new Gson().toJson(bean);
        this.activity.messageSender.sendRoomMessage(json, new RoomMessageSender.SendResultCallback(){

            @Override
            public final void onSendResult(int code, String message) {
                if (code == 0) {
                    // Local state flips only after the send succeeds, using the same 1-to-2 and
                    // 2-to-1 mapping. On failure, userData and the dialog stay as they were.
                    if (VideoLiveRoomMasterActivity$39.this.activity.userData.getData().getIsjinyan() == 1) {
                        VideoLiveRoomMasterActivity$39.this.activity.jinyan(2);
                    } else if (VideoLiveRoomMasterActivity$39.this.activity.userData.getData().getIsjinyan() == 2) {
                        VideoLiveRoomMasterActivity$39.this.activity.jinyan(1);
                    }
                    VideoLiveRoomMasterActivity$39.this.activity.userDialog.dismiss();
                    return;
                }
                Log.e("==\u53d1\u9001\u6d88\u606f\u5931\u8d25==", code + "====" + message);
                ToastUtils.showShort("\u7981\u8a00\u5931\u8d25!");
            }
        });
    }

}
