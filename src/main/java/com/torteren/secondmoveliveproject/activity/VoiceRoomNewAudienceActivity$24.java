package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

/**
 * Gift button. Each click makes a new gift fragment, stores it on the activity and binds it to the
 * room's id and tengxuncode.
 */
final class VoiceRoomNewAudienceActivity$24 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$24(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
//                礼物
        activity.giftFragment = new IM1V1GiftFragment();
        activity.giftFragment.setUserid(activity.roomInfo.getData().getId() + "", activity.roomInfo.getData().getTengxuncode() + "", "audience");
        activity.giftFragment.show(activity.getSupportFragmentManager());
    }
}
