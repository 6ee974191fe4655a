package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Callback for the accept write. The request list changes only after the seat attribute is stored.
 */
final class VoiceRoomNewAudienceActivity$17$2$1 implements V2TIMCallback {
    final VoiceRoomNewAudienceActivity$17$2 clickListener;

    VoiceRoomNewAudienceActivity$17$2$1(VoiceRoomNewAudienceActivity$17$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        clickListener.adapter.activity.applyList.remove(clickListener.position);
        // The badge shows the remaining request count, e.g. "2" after accepting one of three, and
        // is hidden at zero.
        if (clickListener.adapter.activity.applyList.size() > 0) {
            clickListener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
            clickListener.adapter.activity.tv_textPMNum.setText("" + clickListener.adapter.activity.applyList.size());
        } else {
            clickListener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
        }
        clickListener.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(int code, String desc) {
        new StringBuilder("====onError===").append(code).append("==msg===").append(desc);
    }
}
