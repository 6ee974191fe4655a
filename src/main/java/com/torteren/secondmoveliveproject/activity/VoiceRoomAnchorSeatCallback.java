/*
 * Carries the result of the host's seat request back into VoiceRoomMasterActivity, and touches
 * only its btn_mic button.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Listener for the host's seat result. Success selects and enables btn_mic. Failure logs the code
 * and message and shows a long toast.
 */
class VoiceRoomAnchorSeatCallback implements VoiceRoomManager.OnResultListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomAnchorSeatCallback(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int n, final String str) {
        // Both selected and enabled are set, so the button becomes usable only after a zero code.
        // A failure leaves btn_mic in whatever state it had.
        if (n == 0) {
            activity.btn_mic.setSelected(true);
            activity.btn_mic.setEnabled(true);
        }
        else {
            Log.e("===主播占座失败==", n + "===" + str);
            ToastUtils.showLong("主播占座失败");
        }
    }
}
