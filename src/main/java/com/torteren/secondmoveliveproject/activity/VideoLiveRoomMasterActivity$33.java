package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VideoLiveRoomMasterActivity$33
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$33(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // Reports the selected user, with leixing "user" and the user's id as JubaoID. userData
        // must be loaded here, or getData() throws.
        this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.userData.getData().getId()));
        this.activity.userDialog.dismiss();
    }
}
