/*
 * Handles the 退出房间 line of the room menu that showRoomMenu stores in menuDialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Menu item that closes the menu dialog first, then calls exitRoom.
 */
class VoiceRoomExitClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomExitClickListener(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.menuDialog.dismiss();
        // exitRoom destroys the room, clears the saved online flag and finishes the activity.
        this.activity.exitRoom();
    }
}
