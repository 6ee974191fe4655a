package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Toggles mute for the seat. muted is the state captured when the dialog was built, so XOR with
 * true sends its opposite.
 */
class VoiceRoomSeatUserMuteClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;
    final int position;
    final boolean muted;

    VoiceRoomSeatUserMuteClickListener(final VoiceRoomMasterActivity this$0, final int position, final boolean isMute) {
        this.this$0 = this$0;
        this.position = position;
        this.muted = isMute;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.voiceRoomManager.setSeatMute(this.position, this.muted ^ true);
        this.this$0.seatDialog.dismiss();
    }
}
