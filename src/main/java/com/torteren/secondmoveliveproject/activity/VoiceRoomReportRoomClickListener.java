package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

class VoiceRoomReportRoomClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomReportRoomClickListener(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        // Opens the report screen for this room as master. userRoomId is sent as a string under
        // the JubaoID key.
        this.this$0.startActivity(new Intent(this.this$0, ReportActivity.class).putExtra("identity", "master").putExtra("leixing", "room").putExtra("JubaoID", this.this$0.userRoomId + ""));
        this.this$0.menuDialog.dismiss();
    }
}
