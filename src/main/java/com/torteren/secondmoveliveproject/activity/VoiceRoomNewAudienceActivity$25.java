package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Kick option for the seat at position.
 */
final class VoiceRoomNewAudienceActivity$25 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$25(VoiceRoomNewAudienceActivity vc, int id) {
        this.activity = vc;
        this.position = id;
    }

    private final VoiceRoomNewAudienceActivity activity;
    final private int position;

    @Override
    public void onClick(View v) {
        // getKickOut 0 blocks the kick with a toast.
        if (activity.roomInfo.getData().getKickOut() == 0) {
            ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
        } else {
            // Room roles 1 and 2 are refused. Any other role may kick.
            if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
                com.blankj.utilcode.util.ToastUtils.showShort("暂无权限!");
            } else {
                // The seat kick is issued before the message is sent and does not depend on the
                // send result.
                activity.voiceRoomManager.kickFromSeat(position);
                RoomMessageDataBean.MessageDataBean roomMessageDataBean = new RoomMessageDataBean.MessageDataBean();
                roomMessageDataBean.setMessage(activity.roomInfo.getData().getTengxuncode() + "");//房间号
                roomMessageDataBean.setPic(activity.userDataBean.pic + "");
                roomMessageDataBean.setUserid(activity.userDataBean.userId + "");//用户ID
                // Type 7 messages carry the room's tengxuncode in message and an empty maiId.
                roomMessageDataBean.setMessageType(7);//踢出房间
                roomMessageDataBean.setName(activity.userDataBean.nick + "");
                roomMessageDataBean.setTXuserId(activity.txUserId + "");
                roomMessageDataBean.setMaiId("");

                Gson gson = new Gson();
                final String jsonStr = gson.toJson(roomMessageDataBean);
                activity.voiceRoomManager.sendMessage(jsonStr, new VoiceRoomManager.OnResultListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        // The popup closes only when the message is sent. On failure it stays
                        // open.
                        if (code == 0) {
                            activity.popupWindow.dismiss();
                            com.blankj.utilcode.util.ToastUtils.showShort(activity.roomInfo.getData().getNick() + "已踢出房间！");
                        } else {
                            Log.e("==发送消息失败==", code + "==7==" + msg);
                            com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
                        }
                    }
                });
            }
        }
    }
}
