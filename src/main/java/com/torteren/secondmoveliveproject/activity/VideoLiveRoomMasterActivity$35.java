package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;

final class VideoLiveRoomMasterActivity$35
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$35(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes first. The chat is keyed by the user's tengxuncode, and their nick is
        // passed with it.
        this.activity.userDialog.dismiss();
        ChatActivity.startChat(this.activity, "" + this.activity.userData.getData().getTengxuncode(), this.activity.userData.getData().getNick(), "VideoMaster");
    }
}
