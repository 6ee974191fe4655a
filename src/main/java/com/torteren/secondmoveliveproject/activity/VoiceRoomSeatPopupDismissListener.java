/*
 * Runs when a popup window of the room activity closes. It reads the activity window's layout
 * parameters, changes alpha and writes them back.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class VoiceRoomSeatPopupDismissListener implements PopupWindow.OnDismissListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomSeatPopupDismissListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Puts the window alpha back to 1.0 (fully opaque) whenever this popup closes, however it
        // was dismissed.
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // Writing the parameters back is needed because changing the returned object alone does
        // not update the window.
        activity.getWindow().setAttributes(attributes);
    }
}
