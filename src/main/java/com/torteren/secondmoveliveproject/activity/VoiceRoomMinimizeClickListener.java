/*
 * Handles the 最小化 line of showRoomMenu's dialog. minimizeRoom moves the task to the back while the
 * room and its manager stay alive.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Menu item that closes the menu dialog and then minimizes the room.
 */
class VoiceRoomMinimizeClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomMinimizeClickListener(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.menuDialog.dismiss();
        this.activity.minimizeRoom();
    }
}
