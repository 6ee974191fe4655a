/*
 * Opens a one-to-one chat from the more menu with the user held in roomUserData, passing "master"
 * as the last argument of ChatActivity.startChat.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VoiceRoomChatClickListener implements android.view.View.OnClickListener {
    /**
     * Supplies moreMenuPopup and roomUserData, and roomUserData's data must already be loaded when
     * the button is clicked.
     */
    final VoiceRoomMasterActivity activity;

    VoiceRoomChatClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The menu closes before the chat opens. The Tengxuncode is sent as a String and the nick
        // as is.
        activity.moreMenuPopup.dismiss();
        ChatActivity.startChat(activity, activity.roomUserData.getData().getTengxuncode() + "", activity.roomUserData.getData().getNick(), "master");
    }
}
