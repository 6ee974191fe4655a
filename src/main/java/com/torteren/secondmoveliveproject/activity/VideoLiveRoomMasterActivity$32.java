package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class VideoLiveRoomMasterActivity$32
implements PopupWindow.OnDismissListener {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$32(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        this.activity.getWindow().setAttributes(layoutParams);
    }
}
