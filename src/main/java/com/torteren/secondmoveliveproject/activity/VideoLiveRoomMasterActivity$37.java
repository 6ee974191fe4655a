package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class VideoLiveRoomMasterActivity$37
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$37(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.userDialog.dismiss();
        // Comparing the ids decides which profile opens. The own profile gets no userid extra,
        // while another user's profile gets the id as a string.
        if (this.activity.userData.getData().getId() == this.activity.userDataBean.userId) {
            this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
        } else {
            this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("userid", "" + this.activity.userData.getData().getId()).putExtra("isSelfOrOther", "other"));
        }
    }
}
