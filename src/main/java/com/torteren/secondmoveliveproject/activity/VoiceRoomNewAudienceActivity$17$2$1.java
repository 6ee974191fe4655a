package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

/**
 * Callback for the accept write. The request list changes only after the seat attribute is stored.
 */
final class VoiceRoomNewAudienceActivity$17$2$1 implements V2TIMCallback {
    final VoiceRoomNewAudienceActivity$17$2 clickListener;
    /** The accepted request, taken at the click, as the list may change before the write returns. */
    final RoomMessageDataBean.MessageDataBean request;

    VoiceRoomNewAudienceActivity$17$2$1(VoiceRoomNewAudienceActivity$17$2 clickListener) {
        this.clickListener = clickListener;
        this.request = clickListener.adapter.activity.applyList.get(clickListener.position);
    }

    @Override
    public void onSuccess() {
        clickListener.adapter.activity.applyList.remove(request);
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
        ToastUtils.showShort("同意上麦失败！");
    }
}
