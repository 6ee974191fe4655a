package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;

class VoiceRoomSettingsClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomSettingsClickListener(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        // Opens room settings as master, passing userRoomId as a string. The menu closes after the
        // activity is started.
        this.this$0.startActivity(new Intent(this.this$0, RoomSettingActivity.class).putExtra("identity", "master").putExtra("userRoomId", this.this$0.userRoomId + ""));
        this.this$0.menuDialog.dismiss();
    }
}
