/*
 * Reports the result of sending an emoji room message. A zero code logs the send and hands the
 * original bean to activity.sendOver. Any other code logs the failure and shows a short toast.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Callback for sending an emoji message. The bean is captured at creation so the success path
 * hands sendOver the exact message that was sent.
 */
final class VoiceRoomEmojiSendCallback implements VoiceRoomManager.OnResultListener {
    final VoiceRoomMasterActivity activity;
    /**
     * This is the message bean that was sent, and it is passed to sendOver unchanged.
     */
    final RoomMessageDataBean.MessageDataBean bean;

    VoiceRoomEmojiSendCallback(VoiceRoomMasterActivity activity, RoomMessageDataBean.MessageDataBean messageDataBean) {
        this.activity = activity;
        this.bean = messageDataBean;
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            Log.e("==表情发送成功==", code + "====" + msg);
            // Only a zero code counts as success; on any other code, sendOver is never called.
            activity.sendOver(this.bean);
            return;
        }
        // On failure the bean is dropped and the send is not retried.
        Log.e("==表情发送失败==", code + "====" + msg);
        ToastUtils.showShort("表情发送失败!");
    }
}
