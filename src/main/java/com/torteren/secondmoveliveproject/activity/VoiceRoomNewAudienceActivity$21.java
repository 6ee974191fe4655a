package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Result of entering the room. On code 0 the stored audio quality is applied.
 */
final class VoiceRoomNewAudienceActivity$21 implements VoiceRoomManager.OnResultListener {

    VoiceRoomNewAudienceActivity$21(VoiceRoomNewAudienceActivity vc) {
        this.activity = vc;
    }

    private final VoiceRoomNewAudienceActivity activity;

    @Override
    public void onResult(int code, String msg) {
        // Any other code shows a message and finishes the activity.
        if (code == 0) {
            activity.voiceRoomManager.setAudioQuality(activity.audioQuality);
        } else {
            ToastUtils.showShort("主播未上线");
            new StringBuilder().append(activity.tengxunCode).append("====").append(code).append("]:").append(msg);
            activity.finish();
        }
    }
}
