package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Chat-mute toggle, sent as a type 15 room message.
 */
final class VoiceRoomNewAudienceActivity$27 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$27(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
        // Room roles 1 and 2 are refused.
        if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
            ToastUtils.showShort("暂无权限!");
        } else {
            RoomMessageDataBean.MessageDataBean roomMessageDataBean = new RoomMessageDataBean.MessageDataBean();
            roomMessageDataBean.setMessage(activity.roomInfo.getData().getId() + "");
            roomMessageDataBean.setPic(activity.userDataBean.pic + "");
            roomMessageDataBean.setUserid(activity.userDataBean.userId + "");//用户ID
            roomMessageDataBean.setMessageType(15);//禁言
            roomMessageDataBean.setName(activity.userDataBean.nick + "");
            roomMessageDataBean.setTXuserId(activity.txUserId + "");
            // maiId carries the state after the toggle: isjinyan 1 sends "2" and 2 sends "1".
            // Other values leave maiId unset.
            if (activity.roomInfo.getData().getIsjinyan() == 1) {
                roomMessageDataBean.setMaiId("2");
            } else if (activity.roomInfo.getData().getIsjinyan() == 2) {
                roomMessageDataBean.setMaiId("1");
            }

            Gson gson = new Gson();
            final String jsonStr = gson.toJson(roomMessageDataBean);
            activity.voiceRoomManager.sendMessage(jsonStr, new VoiceRoomManager.OnResultListener() {
                @Override
                public void onResult(int code, String msg) {
                    if (code == 0) {
                        // Local state flips only after the send succeeds, and it matches the value
                        // sent.
                        if (activity.roomInfo.getData().getIsjinyan() == 1) {
                            activity.getJinyanState(2);
                        } else if (activity.roomInfo.getData().getIsjinyan() == 2) {
                            activity.getJinyanState(1);
                        }
                        // The popup stays open when the send fails.
                        activity.popupWindow.dismiss();
                    } else {
                        Log.e("==发送消息失败==", code + "====" + msg);
                        ToastUtils.showShort("禁言失败!");
                    }
                }
            });

        }
    }
}
