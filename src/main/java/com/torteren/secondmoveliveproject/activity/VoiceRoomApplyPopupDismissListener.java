/*
 * Resets the activity window's alpha to fully opaque when the popup this listener is attached to
 * closes. The window attributes are read, changed and then written back.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class VoiceRoomApplyPopupDismissListener implements PopupWindow.OnDismissListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomApplyPopupDismissListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // The alpha change takes effect only once the attributes are set back on the window.
        activity.getWindow().setAttributes(attributes);
    }
}
