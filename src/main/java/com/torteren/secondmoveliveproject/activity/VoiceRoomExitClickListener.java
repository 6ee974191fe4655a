package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Menu item that closes the menu dialog first, then calls exitRoom.
 */
class VoiceRoomExitClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomExitClickListener(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.menuDialog.dismiss();
        this.this$0.exitRoom();
    }
}
