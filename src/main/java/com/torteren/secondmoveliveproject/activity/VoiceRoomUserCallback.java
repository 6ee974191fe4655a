/*
 * HTTP callback for a room user request. It hides the loading indicator on every outcome, then
 * reads the reply as JSON. If code is 0, the whole reply is stored as the activity's roomUserData
 * and the seat dialog opens with the kept isSelf, position and mute values. For any other code,
 * the server's msg is shown as a toast.
 */
package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room user response for a tapped seat. isSelf, position and muted are kept from the
 * request and passed on.
 */
class VoiceRoomUserCallback extends SimpleCallBack<String> {
    final VoiceRoomMasterActivity activity;
    final boolean isSelf;
    final int position;
    final boolean muted;

    VoiceRoomUserCallback(final VoiceRoomMasterActivity activity, final boolean isSelf, final int position, final boolean isMute) {
        this.activity = activity;
        this.isSelf = isSelf;
        this.position = position;
        this.muted = isMute;
    }

    @Override
    public void onError(final ApiException ex) {
        // On error only the loading indicator is hidden, and nothing is passed on.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(final String s) {
        activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // getInt throws JSONException when code is missing or not a number. That exception
            // lands in the catch, and no dialog or toast appears.
            if (jsonObject.getInt("code") == 0) {
                // roomUserData is replaced before showSeatDialog runs, so later seat dialog clicks
                // read this user's id.
                activity.roomUserData = new Gson().fromJson(s, RoomUserDataBean.class);
                activity.showSeatDialog(this.isSelf, this.position, this.muted);
            }
            else {
                // getString also throws when msg is missing, which ends in the same catch.
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        }
        catch (JSONException ex) {
            // A reply that is not valid JSON is only printed, and the user sees nothing.
            ex.printStackTrace();
        }
    }
}
