package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class VideoLiveRoomMasterActivity$18
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$18(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before cleanup, then MainActivity opens. This activity is not
        // finished here.
        this.activity.moreDialog.dismiss();
        this.activity.leaveRoomCleanup();
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
}
