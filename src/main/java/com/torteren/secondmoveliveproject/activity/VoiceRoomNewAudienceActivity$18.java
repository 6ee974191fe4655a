package com.torteren.secondmoveliveproject.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * When the popup closes, the window alpha is set back to 1.0, whatever alpha was set while it
 * showed.
 */
final class VoiceRoomNewAudienceActivity$18 implements PopupWindow.OnDismissListener {

    VoiceRoomNewAudienceActivity$18(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
