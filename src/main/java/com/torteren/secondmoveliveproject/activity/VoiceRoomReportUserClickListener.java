/*
 * Opens ReportActivity as master in user mode, aimed at the id in the activity's roomUserData,
 * then closes moreMenuPopup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

final class VoiceRoomReportUserClickListener implements android.view.View.OnClickListener {
    /**
     * Both roomUserData with its data and moreMenuPopup must be set before a tap, because onClick
     * reads them without null checks.
     */
    final VoiceRoomMasterActivity activity;

    VoiceRoomReportUserClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The report target id is the room data id, sent as a String. The menu is closed after the
        // report screen starts.
        activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("identity", "master").putExtra("leixing", "user").putExtra("JubaoID", activity.roomUserData.getData().getId() + ""));
        activity.moreMenuPopup.dismiss();
    }
}
