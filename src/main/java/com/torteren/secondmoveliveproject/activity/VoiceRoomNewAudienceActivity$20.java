package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

/**
 * Chat option. The popup is dismissed first, then a chat opens with the room's tengxuncode and
 * nick.
 */
final class VoiceRoomNewAudienceActivity$20 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$20(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        ChatActivity.startChat(activity, activity.roomInfo.getData().getTengxuncode() + "", activity.roomInfo.getData().getNick(), "audience");
    }
}
