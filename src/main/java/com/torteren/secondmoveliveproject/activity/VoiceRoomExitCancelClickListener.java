package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Closes the hint dialog. This click does nothing else.
 */
class VoiceRoomExitCancelClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomExitCancelClickListener(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.hintDialog.dismiss();
    }
}
