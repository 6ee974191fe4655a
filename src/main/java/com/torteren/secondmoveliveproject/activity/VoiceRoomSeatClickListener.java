/*
 * Handles a tap on one seat in the voice room's seat list, reaching the room activity through the
 * adapter's voiceRoom. It reads that seat's current state and takes one of three paths. If the
 * current user holds the seat, a confirm dialog asks whether to leave it. If another user holds
 * it, that user's data is requested. If the seat is empty, the seat popup opens.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;
import android.view.View;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialog;
import com.torteren.secondmoveliveproject.utils.PermissionUtils;

/**
 * Click on a seat item. position and seat are fixed at the time the item was bound.
 */
class VoiceRoomSeatClickListener implements View.OnClickListener {
    /**
     * The adapter is kept only to reach voiceRoom, which holds micSeats, txUserId and the dialog
     * and popup methods.
     */
    final VoiceRoomSeatAdapter adapter;
    final int position;
    final MicSeat seat;

    VoiceRoomSeatClickListener(final VoiceRoomSeatAdapter adapter, final int position, final MicSeat seat) {
        this.adapter = adapter;
        this.position = position;
        this.seat = seat;
    }

    @Override
    public void onClick(final View view) {
        Log.e("=====position==", this.position + "");
        // Nothing happens unless PermissionUtils.isAllowed() returns true.
        if (PermissionUtils.isAllowed()) {
            // The seat is read again from micSeats at click time, so isUsed and userId are
            // current. isClose still comes from the seat captured at bind time.
            final MicSeat micSeat = adapter.voiceRoom.micSeats.get(this.position);
            if (micSeat.isUsed) {
                // Own seat: ask whether to leave it; someone else's seat: show that user's options
                if (adapter.voiceRoom.txUserId.equals(micSeat.userId)) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(adapter.voiceRoom);
                    // The confirm listener gets both this click listener and the dialog, so it can
                    // reach the adapter, the position and the dialog it belongs to.
                    confirmDialog.setConfirmListener(new VoiceRoomLeaveSeatConfirmListener(this, confirmDialog), "下麦");
                    confirmDialog.show();
                }
                else {
                    // The first argument is always false here. The position and the current isMute
                    // value travel with the user id.
                    adapter.voiceRoom.getRoomUserData(false, micSeat.userId, this.position, micSeat.isMute);
                }
            }
            else {
                adapter.voiceRoom.showSeatPopup(this.position, this.seat.isClose);
            }
        }
    }
}
