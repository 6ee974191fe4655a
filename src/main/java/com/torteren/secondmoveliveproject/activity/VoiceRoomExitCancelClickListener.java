/*
 * Cancel handler for the exit prompt that onBackPressed opens and stores in hintDialog, so the
 * room keeps running.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Closes the hint dialog. This click does nothing else.
 */
class VoiceRoomExitCancelClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomExitCancelClickListener(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.hintDialog.dismiss();
    }
}
