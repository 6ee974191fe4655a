package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$36
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$36(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // Toggles follow state: 1 sends "2" and 2 sends "1". Any other guanzhuState value makes no
        // request.
        if (this.activity.userData.getData().getGuanzhuState() == 1) {
            this.activity.tvGznz("" + this.activity.userData.getData().getId(), "2");
            return;
        }
        if (this.activity.userData.getData().getGuanzhuState() == 2) {
            this.activity.tvGznz("" + this.activity.userData.getData().getId(), "1");
        }
    }
}
