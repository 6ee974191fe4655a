package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;

/**
 * Result handler that changes no state for either outcome.
 */
final class VoiceRoomNewAudienceActivity$14 implements VoiceRoomManager.OnResultListener {

    VoiceRoomNewAudienceActivity$14(VoiceRoomNewAudienceActivity vc) {
        this.activity=vc;
    }
    VoiceRoomNewAudienceActivity activity;

    @Override
    public void onResult(int code, String msg) {
        new StringBuilder("====code===").append(code).append("==msg===").append(msg);
    }
}
