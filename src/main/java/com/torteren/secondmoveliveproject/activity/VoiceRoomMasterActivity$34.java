package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

/**
 * Listener for the master's seat result. Only code 0 counts as success; any other code is ignored.
 */
class VoiceRoomMasterActivity$34 implements VoiceRoomManager.OnResultListener {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomMasterActivity$34(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSeatResult(final int n, final String s) {
        if (n == 0) {
            // The online flag is saved only on success, and before audio quality is applied and
            // the remaining steps run.
            SharedPreferencesUtils.saveBoolean(this.this$0, "Save_Master_isOnline", true);
            VoiceRoomMasterActivity.access$16300(this.this$0);
            this.this$0.roomManager.setAudioQuality(this.this$0.audioQuality);
            VoiceRoomMasterActivity.access$18400(this.this$0);
            VoiceRoomMasterActivity.access$18500(this.this$0);
        }
    }
}
