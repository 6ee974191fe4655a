/*
 * Follow line of the user menu from showUserMenu. It reads the follow state of the user in
 * roomUserData and passes the opposite state to tvGznz, which posts it and relabels the menu line.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

final class VoiceRoomFollowClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomFollowClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Follow state 1 sends "2" and state 2 sends "1". Any other state does nothing.
        if (activity.roomUserData.getData().getGuanzhuState() == 1) {
            activity.tvGznz(activity.roomUserData.getData().getId() + "", "2");
        } else if (activity.roomUserData.getData().getGuanzhuState() == 2) {
            activity.tvGznz(activity.roomUserData.getData().getId() + "", "1");
        }
    }
}
