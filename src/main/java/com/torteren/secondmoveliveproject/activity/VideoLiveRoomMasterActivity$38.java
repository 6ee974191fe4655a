package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class VideoLiveRoomMasterActivity$38
implements View.OnClickListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$38(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is created once and then reused. setUserid runs on every click, so each
        // show targets the currently selected user with the "master" argument.
        if (this.activity.giftFragment == null) {
            this.activity.giftFragment = new IM1V1GiftFragment();
        }
        this.activity.giftFragment.setUserid("" + this.activity.userData.getData().getId(), "" + this.activity.userData.getData().getTengxuncode(), "master");
        this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
    }
}
