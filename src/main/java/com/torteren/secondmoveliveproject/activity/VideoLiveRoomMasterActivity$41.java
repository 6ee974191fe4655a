package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VideoLiveRoomMasterActivity$41
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$41(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The selected user's id is read before the dialog closes, so userData must still be
        // loaded at this point.
        this.activity.setAdmin("" + this.activity.userData.getData().getId());
        this.activity.userDialog.dismiss();
    }
}
