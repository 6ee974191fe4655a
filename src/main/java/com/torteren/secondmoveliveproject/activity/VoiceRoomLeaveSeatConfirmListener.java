/*
 * Option handler for the ConfirmDialog opened on the user's own seat. It reaches the seat
 * adapter's voiceRoom through the listener and leaves the seat at the listener's position.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;

/**
 * Confirm listener for the user's own seat. Any selection closes the dialog, and only option 0
 * acts on the seat at position.
 */
class VoiceRoomLeaveSeatConfirmListener implements ConfirmDialog.OnConfirmListener {
    final VoiceRoomSeatClickListener listener;
    /**
     * The dialog this listener was attached to, held so that every choice can close it.
     */
    final ConfirmDialog dialog;

    VoiceRoomLeaveSeatConfirmListener(final VoiceRoomSeatClickListener listener, final ConfirmDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(final int n) {
        // Option 0 confirms leaving the seat
        if (n == 0) {
            listener.adapter.voiceRoom.leaveSeat(listener.position);
        }
        this.dialog.dismiss();
    }
}
