/*
 * Handles a tap on one seat's entry in VoiceRoomMasterActivity's popupWindow. It opens
 * RoomAdminAllListActivity as master, passing the activity's whole micSeats list, this seat's
 * index and the room id, then closes the popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;

import java.io.Serializable;

final class VoiceRoomPickUserClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    /**
     * Set once at construction, so each seat needs its own listener. It travels as a String extra,
     * e.g. 2 becomes "2".
     */
    final int seatIndex;

    VoiceRoomPickUserClickListener(VoiceRoomMasterActivity activity, int i) {
        this.activity = activity;
        this.seatIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // The seat list is cast to Serializable for the extra, so its runtime type must be
        // Serializable or this cast throws. The seat index and room id are sent as Strings.
        activity.startActivity(new Intent(activity, RoomAdminAllListActivity.class).putExtra("SeatEntityList", (Serializable) activity.micSeats).putExtra("positionWheat", seatIndex + "").putExtra("isSeat", "Yes").putExtra("userRoomId", activity.userRoomId + "").putExtra("identity", "master"));
        // Dismissed after startActivity, so the popup closes whether or not the admin list screen
        // was reached.
        activity.popupWindow.dismiss();
    }
}
