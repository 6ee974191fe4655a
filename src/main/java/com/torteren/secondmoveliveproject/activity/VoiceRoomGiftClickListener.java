/*
 * Gift line of the anchor's user menu, which opens a gift fragment aimed at the user held in
 * roomUserData.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

final class VoiceRoomGiftClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomGiftClickListener(VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new fragment is made on every click and replaces the previous reference before being
        // shown.
        activity.giftFragment =  new IM1V1GiftFragment();
        // The user's server id, their Tengxuncode and the "master" role string are passed as
        // strings, so a null id or code arrives as the text "null".
        activity.giftFragment.setUserid(activity.roomUserData.getData().getId() + "", activity.roomUserData.getData().getTengxuncode() + "", "master");
        activity.giftFragment.show(activity.getSupportFragmentManager());
    }
}
