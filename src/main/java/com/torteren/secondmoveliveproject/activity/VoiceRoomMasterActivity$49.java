package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Closes the hint dialog. This click does nothing else.
 */
class VoiceRoomMasterActivity$49 implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomMasterActivity$49(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.hintDialog.dismiss();
    }
}
