package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends the loading state on both outcomes. A body without a numeric code field, or code 0 without
 * data, ends in the printed JSONException.
 */
final class VideoLiveRoomMasterActivity$42
extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$42(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onError(ApiException apiException) {
        this.activity.hideLoading();
        new StringBuilder("==").append(apiException.getMessage());
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String)result;
        this.activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("code") == 0) {
                jsonObject.getString("data");
            }
            return;
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return;
        }
    }
}
