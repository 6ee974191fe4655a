package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;

/**
 * Profile option. The popup closes before the profile screen opens.
 */
final class VoiceRoomNewAudienceActivity$23 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$23(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // If the room's id equals the current user's id, the self profile opens. Only the other
        // case passes "userid".
        if (activity.roomInfo.getData().getId() == activity.userDataBean.userId) {//自己
            activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("isSelfOrOther", "self"));
        } else {//别人
            activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("userid", activity.roomInfo.getData().getId() + "").putExtra("isSelfOrOther", "other"));
        }
    }
}
