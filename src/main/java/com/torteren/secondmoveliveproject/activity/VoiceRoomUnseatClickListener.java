/*
 * Click handler in the seat dialog that removes whoever sits at position. It writes a new empty
 * state for that seat into the room's group attributes through the IM group manager. The local
 * MicSeat supplies only its mute flag. A failed write shows a toast, and a successful one does
 * nothing further.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Click handler that empties the seat at position in the group attributes while keeping its mute
 * flag.
 */
class VoiceRoomUnseatClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    final int position;

    VoiceRoomUnseatClickListener(final VoiceRoomMasterActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // position must be a valid index into micSeats, or get throws before anything is sent.
        final MicSeat micSeat = activity.micSeats.get(this.position);
        // Clear the seat's user but keep its mute state
        final SeatState seatState = new SeatState();
        // The new state has status 0 and an empty user. Only mute is carried over from the current
        // seat.
        seatState.status = SeatState.EMPTY;
        seatState.mute = micSeat.isMute;
        seatState.user = "";
        // Only the attribute for this one position is written. micSeats is not changed here.
        V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, SeatAttributeEncoder.encode(this.position, seatState), new V2TIMCallback() {
            @Override
            public void onError(final int n, final String str) {
                ToastUtils.showShort("抱下麦失败！");
            }

            @Override
            public void onSuccess() {
            }
        });
        // The dialog closes right away, without waiting for the callback.
        activity.seatDialog.dismiss();
    }
}
