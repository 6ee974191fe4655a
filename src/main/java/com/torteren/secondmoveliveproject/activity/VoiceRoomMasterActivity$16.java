package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomMasterActivity$16 implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomMasterActivity$16(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
