package com.torteren.secondmoveliveproject.activity;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the online count shown in tv_RoomPeopleNum from the response.
 */
final class VideoLiveRoomMasterActivity$30
extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$30(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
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
            // A non-zero code leaves the count unchanged, with no message shown. data is a JSON
            // string that is parsed a second time. A missing zaixian field throws JSONException,
            // which is only printed.
            if (jsonObject.getInt("code") == 0) {
                String data = jsonObject.getString("data");
                String online = new JSONObject(data).getString("zaixian");
                this.activity.tv_RoomPeopleNum.setText(String.valueOf(online));
            }
            return;
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return;
        }
    }
}
