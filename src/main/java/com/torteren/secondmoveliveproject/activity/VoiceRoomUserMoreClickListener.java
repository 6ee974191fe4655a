package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Click handler that passes isSelf, the roomUserData id as a string, and the seat position on.
 */
class VoiceRoomUserMoreClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;
    final boolean isSelf;
    final int position;

    VoiceRoomUserMoreClickListener(final VoiceRoomMasterActivity this$0, final boolean isSelf, final int position) {
        this.this$0 = this$0;
        this.isSelf = isSelf;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // roomUserData and its data must be set before this click, because getId() is read here.
        this.this$0.showUserMenu(this.isSelf, this.this$0.roomUserData.getData().getId() + "", this.position);
        this.this$0.seatDialog.dismiss();
    }
}
