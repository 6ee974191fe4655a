package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Send-result callback bound to one message bean. The bean is held so it is handed on only after a
 * successful send.
 */
final class VideoLiveRoomMasterActivity$11
implements RoomMessageSender.SendResultCallback {
    final VideoLiveRoomMasterActivity activity;
    final RoomMessageDataBean.MessageDataBean bean;

    VideoLiveRoomMasterActivity$11(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity, RoomMessageDataBean.MessageDataBean messageDataBean) {
        this.activity = videoLiveRoomMasterActivity;
        this.bean = messageDataBean;
    }

    @Override
    public final void onSendResult(int code, String message) {
        // Only code 0 counts as success. Any other code logs the code and message, and the bean is
        // not handed on.
        if (code == 0) {
            this.activity.sendOver(this.bean);
            return;
        }
        Log.e("==\u8868\u60c5\u53d1\u9001\u5931\u8d25==", code + "==\u52a0\u5165\u623f\u95f4==" + message);
        ToastUtils.showShort("\u8868\u60c5\u53d1\u9001\u5931\u8d25!");
    }
}
