package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one room user's details into userData. flag is always true, because the only constructor
 * sets it, and it is passed on after a successful parse.
 */
final class VideoLiveRoomMasterActivity$31
extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;
    final boolean flag;

    VideoLiveRoomMasterActivity$31(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
        this.flag = true;
    }

    @Override
    public final void onError(ApiException apiException) {
        this.activity.hideLoading();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(apiException.getMessage());
        stringBuilder.append("==");
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String)result;
        this.activity.hideLoading();
        try {
            JSONObject object = new JSONObject(response);
            // userData is replaced before the follow-up call, so that call sees the new data.
            // Other codes show msg and keep the old userData.
            if (object.getInt("code") == 0) {
                this.activity.userData = new Gson().fromJson(response, RoomUserDataBean.class);
                this.activity.showUserDialog(this.flag);
                return;
            }
            ToastUtils.showShort(object.getString("msg"));
            return;
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return;
        }
    }
}
