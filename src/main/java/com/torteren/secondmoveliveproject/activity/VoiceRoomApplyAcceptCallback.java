/*
 * Finishes the accept step for a seat application. VoiceRoomApplyAcceptClickListener issues
 * inviteToSeat, and this callback receives the result, reaching the activity's applyList, count
 * badge and popup through listener.adapter.activity.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

final class VoiceRoomApplyAcceptCallback implements VoiceRoomManager.OnResultListener {
    /**
     * This is held so the callback can reach the adapter and, through it, the shared activity
     * state.
     */
    final VoiceRoomApplyAcceptClickListener listener;

    VoiceRoomApplyAcceptCallback(VoiceRoomApplyAcceptClickListener listener) {
        this.listener = listener;
    }

    /**
     * Result of inviting an applicant to a seat. The adapter refreshes only on success, but the
     * badge and apply popup are updated either way.
     */
    @Override
    public final void onResult(int code, String msg) {
        if (code == 0) {
            listener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLong("抱人上麦失败！");
        }
        // applyList is not changed here, so the badge shows the list size as it stands after the
        // invite.
        if (listener.adapter.activity.applyList.size() > 0) {
            listener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            listener.adapter.activity.tv_textPMNum.setText(listener.adapter.activity.applyList.size() + "");
        } else {
            listener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        // The apply popup closes only once the invite result arrives, and it closes on failure as
        // well as on success.
        listener.adapter.activity.applyPopup.dismiss();
    }
}
