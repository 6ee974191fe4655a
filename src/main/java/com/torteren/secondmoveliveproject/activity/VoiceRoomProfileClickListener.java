/*
 * Handles the profile entry of the activity's moreMenuPopup. It closes the menu, then starts
 * PersonalDetailsActivity as master in self or other mode, chosen by comparing the room data id
 * with userDataBean.userId.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

final class VoiceRoomProfileClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomProfileClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the branch, so the menu closes whichever profile opens.
        activity.moreMenuPopup.dismiss();
        // If the room data id matches the current user's id, the self profile opens without a
        // userid extra. Otherwise the other-user profile opens with that id.
        if (activity.roomUserData.getData().getId() == activity.userDataBean.userId) {
            activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "master").putExtra("isSelfOrOther", "self"));
        } else {
            // getId() is joined with an empty string, so the id arrives as a String extra, not a
            // number.
            activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "master").putExtra("userid", activity.roomUserData.getData().getId() + "").putExtra("isSelfOrOther", "other"));
        }
    }
}
