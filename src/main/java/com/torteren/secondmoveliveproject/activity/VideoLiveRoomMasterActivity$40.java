package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class VideoLiveRoomMasterActivity$40
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$40(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // A kickOut of 0 stops here with a toast and sends nothing. Any other value lets the kick
        // go ahead.
        if (this.activity.userData.getData().getKickOut() == 0) {
            ToastUtils.showToast("\u5f53\u524d\u7528\u6237\u662f\u5927\u5e1d\u7b49\u7ea7,\u4e0d\u80fd\u8e22\u51fa\u623f\u95f4");
            return;
        }
        // The kick is a type 7 room message whose text is the target's tengxuncode, so receivers
        // match on that code rather than on the user id.
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage("" + this.activity.userData.getData().getTengxuncode());
        bean.setPic("" + this.activity.userDataBean.pic);
        bean.setUserid("" + this.activity.userDataBean.userId);
        bean.setMessageType(7);
        bean.setName("" + this.activity.userDataBean.nick);
        bean.setTXuserId("" + this.activity.txUserId);
        bean.setMaiId("");
        String json = new Gson().toJson(bean);
        this.activity.messageSender.sendRoomMessage(json, new RoomMessageSender.SendResultCallback(){

            @Override
            public final void onSendResult(int code, String message) {
                // The dialog closes only on code 0. On failure it stays open, and the code and
                // message are logged.
                if (code == 0) {
                    VideoLiveRoomMasterActivity$40.this.activity.userDialog.dismiss();
                    com.blankj.utilcode.util.ToastUtils.showShort("" + VideoLiveRoomMasterActivity$40.this.activity.userData.getData().getNick() + "\u5df2\u8e22\u51fa\u623f\u95f4\uff01");
                    return;
                }
                Log.e("==\u53d1\u9001\u6d88\u606f\u5931\u8d25==", code + "====" + message);
                com.blankj.utilcode.util.ToastUtils.showShort("\u8e22\u51fa\u4eba\u5458\u5931\u8d25!");
            }
        });
    }

}
