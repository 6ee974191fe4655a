/*
 * Starts ReportActivity in room mode as master for the activity's userRoomId, then closes the
 * activity's menuDialog.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

class VoiceRoomReportRoomClickListener implements View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomReportRoomClickListener(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Opens the report screen for this room as master. userRoomId is sent as a string under
        // the JubaoID key.
        this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "master").putExtra("leixing", "room").putExtra("JubaoID", this.activity.userRoomId + ""));
        // The dialog is closed after the report screen is requested, so the menu does not stay
        // open when the user returns.
        this.activity.menuDialog.dismiss();
    }
}
