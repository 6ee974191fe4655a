package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Follow toggle. State 1 sends "2" and state 2 sends "1", the state after the click.
 */
final class VoiceRoomNewAudienceActivity$22 implements View.OnClickListener {

    VoiceRoomNewAudienceActivity$22(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.roomInfo.getData().getGuanzhuState() == 1) {//点击后的变化后的关注状态
            activity.guanzhuUser(activity.roomInfo.getData().getId() + "", "2");
        } else if (activity.roomInfo.getData().getGuanzhuState() == 2) {
            activity.guanzhuUser(activity.roomInfo.getData().getId() + "", "1");
        }
    }
}
