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
    final VoiceRoomSeatAdapter this$1;
    final int position;
    final MicSeat seat;

    VoiceRoomSeatClickListener(final VoiceRoomSeatAdapter this$1, final int position, final MicSeat seat) {
        this.this$1 = this$1;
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
            final MicSeat micSeat = this.this$1.voiceRoom.micSeats.get(this.position);
            if (micSeat.isUsed) {
                // Own seat: ask whether to leave it; someone else's seat: show that user's options
                if (this.this$1.voiceRoom.txUserId.equals(micSeat.userId)) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this.this$1.voiceRoom);
                    confirmDialog.setConfirmListener(new VoiceRoomLeaveSeatConfirmListener(this, confirmDialog), "下麦");
                    confirmDialog.show();
                }
                else {
                    this.this$1.voiceRoom.getRoomUserData(false, micSeat.userId, this.position, micSeat.isMute);
                }
            }
            else {
                this.this$1.voiceRoom.showSeatPopup(this.position, this.seat.isClose);
            }
        }
    }
}
