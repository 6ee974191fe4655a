/*
 * Click handler in the seat dialog. It asks the room's voice room manager to set the seat at
 * position to the opposite of its captured mute state, then closes the seat dialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Toggles mute for the seat. muted is the state captured when the dialog was built, so XOR with
 * true sends its opposite.
 */
class VoiceRoomSeatUserMuteClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final int position;
    final boolean muted;

    VoiceRoomSeatUserMuteClickListener(final VoiceRoomMasterActivity activity, final int position, final boolean isMute) {
        this.activity = activity;
        this.position = position;
        this.muted = isMute;
    }

    @Override
    public void onClick(final View view) {
        // For example, muted = true sends false and unmutes the seat.
        activity.voiceRoomManager.setSeatMute(this.position, this.muted ^ true);
        activity.seatDialog.dismiss();
    }
}
