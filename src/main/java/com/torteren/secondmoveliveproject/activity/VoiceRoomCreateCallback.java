package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * Listener for the master's seat result. Only code 0 counts as success; any other code is ignored.
 */
class VoiceRoomCreateCallback implements VoiceRoomManager.OnResultListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomCreateCallback(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResult(final int n, final String s) {
        if (n == 0) {
            // The online flag is saved only on success, and before audio quality is applied and
            // the remaining steps run.
            SharedPreferencesUtils.saveBoolean(this.this$0, "Save_Master_isOnline", true);
            this.this$0.refreshSeats();
            this.this$0.voiceRoomManager.setAudioQuality(this.this$0.audioQuality);
            this.this$0.takeAnchorSeat();
            this.this$0.getSeatList();
        }
    }
}
