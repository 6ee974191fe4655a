/*
 * Menu handler of the room activity that opens the room settings screen with identity set to
 * master.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

class VoiceRoomSettingsClickListener implements View.OnClickListener {
    /**
     * This activity supplies userRoomId for the extra, starts the new screen and owns menuDialog.
     */
    final VoiceRoomMasterActivity activity;

    VoiceRoomSettingsClickListener(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Opens room settings as master, passing userRoomId as a string. The menu closes after the
        // activity is started.
        this.activity.startActivity(new Intent(this.activity, RoomSettingActivity.class).putExtra("identity", "master").putExtra("userRoomId", this.activity.userRoomId + ""));
        // menuDialog must already exist when this click arrives, because it is dismissed without a
        // check.
        this.activity.menuDialog.dismiss();
    }
}
