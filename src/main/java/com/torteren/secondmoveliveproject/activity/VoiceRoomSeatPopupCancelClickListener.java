/*
 * Closes the room activity's seat popup when cancel is tapped. PopupWindow.dismiss also runs any
 * dismiss listener set on that popup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomSeatPopupCancelClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomSeatPopupCancelClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
