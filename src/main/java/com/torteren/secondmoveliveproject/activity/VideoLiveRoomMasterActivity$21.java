package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

final class VideoLiveRoomMasterActivity$21
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$21(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // userRoomId is joined into a String extra, so the settings screen must read it as a
        // string rather than as a number.
        this.activity.startActivity(new Intent(this.activity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + this.activity.userRoomId));
        this.activity.moreDialog.dismiss();
    }
}
