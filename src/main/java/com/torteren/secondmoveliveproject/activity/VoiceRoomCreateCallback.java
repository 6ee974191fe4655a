/*
 * Drives the activity's setup steps once the call this listener is passed to succeeds. It records
 * the online flag in shared preferences and then runs the seat and audio steps in order.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * Listener for the master's seat result. Only code 0 counts as success; any other code is ignored.
 */
class VoiceRoomCreateCallback implements VoiceRoomManager.OnResultListener {
    final VoiceRoomMasterActivity activity;

    VoiceRoomCreateCallback(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int n, final String s) {
        if (n == 0) {
            // The online flag is saved only on success, and before audio quality is applied and
            // the remaining steps run.
            SharedPreferencesUtils.saveBoolean(activity, "Save_Master_isOnline", true);
            activity.refreshSeats();
            // audioQuality is read at this point, so it must be set before the result arrives.
            // VoiceRoomDetailCallback sets it to 20 just before calling createRoom.
            activity.voiceRoomManager.setAudioQuality(activity.audioQuality);
            activity.takeAnchorSeat();
            activity.getSeatList();
        }
    }
}
