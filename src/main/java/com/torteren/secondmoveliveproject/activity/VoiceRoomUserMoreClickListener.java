/*
 * Click handler in the seat dialog. It opens the user menu for the seat's user, then closes the
 * seat dialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Click handler that passes isSelf, the roomUserData id as a string, and the seat position on.
 */
class VoiceRoomUserMoreClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    /**
     * isSelf and position are fixed when the handler is built and passed on unchanged.
     */
    final boolean isSelf;
    final int position;

    VoiceRoomUserMoreClickListener(final VoiceRoomMasterActivity activity, final boolean isSelf, final int position) {
        this.activity = activity;
        this.isSelf = isSelf;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // roomUserData and its data must be set before this click, because getId() is read here.
        activity.showUserMenu(this.isSelf, activity.roomUserData.getData().getId() + "", this.position);
        activity.seatDialog.dismiss();
    }
}
