package com.torteren.secondmoveliveproject.activity;

import android.view.View;

/**
 * Reject button for one request. It drops the entry locally and writes no group attributes.
 */
final class VoiceRoomNewAudienceActivity$17$1 implements View.OnClickListener {
    final VoiceRoomNewAudienceActivity$17 adapter;
    final int position;

    VoiceRoomNewAudienceActivity$17$1(VoiceRoomNewAudienceActivity$17 vc, int position) {
        adapter = vc;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position was captured at bind time, so it must still match applyList when clicked.
        adapter.activity.applyList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
