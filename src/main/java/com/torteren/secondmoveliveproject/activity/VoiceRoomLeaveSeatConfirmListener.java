package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;

/**
 * Confirm listener for the user's own seat. Any selection closes the dialog, and only option 0
 * acts on the seat at position.
 */
class VoiceRoomLeaveSeatConfirmListener implements ConfirmDialog.OnConfirmListener {
    final VoiceRoomSeatClickListener this$2;
    final ConfirmDialog dialog;

    VoiceRoomLeaveSeatConfirmListener(final VoiceRoomSeatClickListener this$2, final ConfirmDialog dialog) {
        this.this$2 = this$2;
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(final int n) {
        // Option 0 confirms leaving the seat
        if (n == 0) {
            this.this$2.this$1.voiceRoom.leaveSeat(this.this$2.position);
        }
        this.dialog.dismiss();
    }
}
