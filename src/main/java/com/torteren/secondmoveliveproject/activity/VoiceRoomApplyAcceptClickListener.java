/*
 * Handles the accept button on one application row. It checks that the requested seat is free,
 * asks voiceRoomManager to invite the applicant with a VoiceRoomApplyAcceptCallback, and records
 * the invite in inviteMap.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

final class VoiceRoomApplyAcceptClickListener implements android.view.View.OnClickListener {
    final VoiceRoomApplyAdapter adapter;
    /**
     * This row index is captured at bind time and is used to index applyList when the button is
     * clicked.
     */
    final int position;

    VoiceRoomApplyAcceptClickListener(VoiceRoomApplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // getMaiId is parsed as the index into micSeats, so a non-numeric id throws
        // NumberFormatException. An occupied seat stops the invite before anything is sent.
        if (adapter.activity.micSeats.get(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId())).isUsed) {
            ToastUtils.showLong("这个麦位已经有人了");
            return;
        }
        VoiceRoomMasterActivity.InviteRecord inviteRecord = new VoiceRoomMasterActivity.InviteRecord();
        inviteRecord.inviteUserId = adapter.activity.applyList.get(position).getTXuserId();
        inviteRecord.seatIndex = Integer.parseInt(adapter.activity.applyList.get(position).getMaiId());
        // The record is stored as soon as the call is issued, not when its result arrives, so it
        // stays in inviteMap even if the invite fails.
        adapter.activity.voiceRoomManager.inviteToSeat(inviteRecord.seatIndex, inviteRecord.inviteUserId, new VoiceRoomApplyAcceptCallback(this));
        // The record is keyed by invited user id, so a second invite for the same user replaces
        // the earlier record.
        adapter.activity.inviteMap.put(inviteRecord.inviteUserId, inviteRecord);
    }
}
