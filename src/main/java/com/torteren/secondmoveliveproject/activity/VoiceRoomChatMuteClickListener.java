/*
 * Toggles a chat mute for the user in roomUserData. It builds a type-15 room message from the
 * current user's profile, serialises it with Gson and broadcasts it through voiceRoomManager. Only
 * after a successful send does it apply the opposite state locally through activity.jinyan and
 * close the more menu. Both the outgoing maiId and the local change are derived from getIsjinyan.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

final class VoiceRoomChatMuteClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomChatMuteClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(activity.roomUserData.getData().getId() + "");
        // The sender fields come from userDataBean and txUserId, and appending "" turns a null
        // into the text "null".
        messageDataBean.setPic(activity.userDataBean.pic + "");
        messageDataBean.setUserid(activity.userDataBean.userId + "");
        // Type 15 carries the room data id as the message. maiId holds the mute state being
        // switched to.
        messageDataBean.setMessageType(15);
        messageDataBean.setName(activity.userDataBean.nick + "");
        messageDataBean.setTXuserId(activity.txUserId + "");
        // Isjinyan 1 sends "2" and 2 sends "1". Any other value leaves maiId unset, and the
        // success path then makes no local change.
        if (activity.roomUserData.getData().getIsjinyan() == 1) {
            messageDataBean.setMaiId("2");
        } else if (activity.roomUserData.getData().getIsjinyan() == 2) {
            messageDataBean.setMaiId("1");
        }
        // For example, when getIsjinyan() is 1 the JSON carries maiId "2", and after code 0 the
        // callback calls jinyan(2).
        String json = new Gson().toJson(messageDataBean);
        activity.voiceRoomManager.sendMessage(json, new VoiceRoomManager.OnResultListener() {
            @Override
            public final void onResult(int code, String msg) {
                // The local jinyan call runs only after the message is sent. On failure the room
                // state stays as it was and the menu stays open.
                if (code == 0) {
                    // getIsjinyan is read again at result time, not captured before the send, and
                    // the local call is chosen from that later value.
                    if (activity.roomUserData.getData().getIsjinyan() == 1) {
                        activity.jinyan(2);
                    } else if (activity.roomUserData.getData().getIsjinyan() == 2) {
                        activity.jinyan(1);
                    }
                    activity.moreMenuPopup.dismiss();
                    return;
                }
                Log.e("==发送消息失败==", code + "====" + msg);
                ToastUtils.showShort("禁言失败!");
            }
        });
    }
}
