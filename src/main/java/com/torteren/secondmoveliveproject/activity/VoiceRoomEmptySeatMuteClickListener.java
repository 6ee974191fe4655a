/*
 * Flips the mute flag of an empty seat through voiceRoomManager, from the popup that showSeatPopup
 * opens, and then closes that popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomEmptySeatMuteClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    /**
     * This is the flag as it was when the popup was built, so a click sets the opposite: true
     * unmutes and false mutes.
     */
    final boolean muted;
    final int seatIndex;

    VoiceRoomEmptySeatMuteClickListener(VoiceRoomMasterActivity activity, boolean z, int i) {
        this.activity = activity;
        this.muted = z;
        this.seatIndex = i;
    }

    @Override
    public final void onClick(View view) {
        if (muted) {
            activity.voiceRoomManager.setSeatMute(seatIndex, false);
        } else {
            activity.voiceRoomManager.setSeatMute(seatIndex, true);
        }
        activity.popupWindow.dismiss();
    }
}
