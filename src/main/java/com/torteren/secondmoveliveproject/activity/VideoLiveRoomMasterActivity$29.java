package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$29
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$29(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the confirm dialog. No room or user state changes on this choice.
        this.activity.confirmDialog.dismiss();
    }
}
