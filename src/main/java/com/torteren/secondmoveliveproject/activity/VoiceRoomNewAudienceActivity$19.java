package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

/**
 * Report option. It opens the report screen as an audience member for the room's user id.
 */
final class VoiceRoomNewAudienceActivity$19 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$19(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
        // The id is passed as a string extra under "JubaoID".
        activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("identity", "audience").putExtra("leixing", "user").putExtra("JubaoID", activity.roomInfo.getData().getId() + ""));
        activity.popupWindow.dismiss();
    }
}
