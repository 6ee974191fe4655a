package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Menu item that closes the menu dialog and then minimizes the room.
 */
class VoiceRoomMinimizeClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomMinimizeClickListener(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.menuDialog.dismiss();
        this.this$0.minimizeRoom();
    }
}
