/*
 * Kick line of the anchor's user menu. Unless the user in roomUserData has a kickOut of 0, it
 * takes that user off seatIndex through voiceRoomManager. It then broadcasts a type 7 room message
 * that names the user, and it closes moreMenuPopup and shows a toast when the send succeeds.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

final class VoiceRoomKickClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    /**
     * The seat the menu was opened for, which is passed unchanged to kickFromSeat.
     */
    final int seatIndex;

    VoiceRoomKickClickListener(VoiceRoomMasterActivity activity, int seatIndex) {
        this.activity = activity;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void onClick(View view) {
        // A kickOut value of 0 blocks the kick entirely, and neither the seat call nor the message
        // is sent.
        if (activity.roomUserData.getData().getKickOut() == 0) {
            ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
            return;
        }
        // The seat kick is issued at once and not awaited, so it goes out even if the message
        // below fails.
        activity.voiceRoomManager.kickFromSeat(seatIndex);
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        // The message field names the kicked user by their Tengxuncode. pic, userid, name and
        // TXuserId describe the sender, who is the current user.
        messageDataBean.setMessage(activity.roomUserData.getData().getTengxuncode() + "");
        messageDataBean.setPic(activity.userDataBean.pic + "");
        messageDataBean.setUserid(activity.userDataBean.userId + "");
        // Type 7 carries the Tengxuncode as the message with an empty maiId.
        messageDataBean.setMessageType(7);
        messageDataBean.setName(activity.userDataBean.nick + "");
        messageDataBean.setTXuserId(activity.txUserId + "");
        messageDataBean.setMaiId("");
        String json = new Gson().toJson(messageDataBean);
        // The result arrives on this listener, and code 0 means the message was sent.
        activity.voiceRoomManager.sendMessage(json, new VoiceRoomManager.OnResultListener() {
            @Override
            public final void onResult(int code, String msg) {
                // The menu closes only when the message is sent. A failure leaves it open.
                if (code == 0) {
                    activity.moreMenuPopup.dismiss();
                    com.blankj.utilcode.util.ToastUtils.showShort(activity.roomUserData.getData().getNick() + "已踢出房间！");
                    return;
                }
                // The log line keeps the code and msg for diagnosis. The seat kick already issued
                // is not rolled back.
                Log.e("==发送消息失败==", code + "====" + msg);
                com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
            }
        });
    }
}
