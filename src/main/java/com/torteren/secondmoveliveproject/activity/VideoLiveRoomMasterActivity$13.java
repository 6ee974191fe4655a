package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room-detail response. It fills the header views from roomData, leaves the previous
 * IM group if that differs, and adds the room notice as the first message.
 */
final class VideoLiveRoomMasterActivity$13
extends SimpleCallBack {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$13(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onError(ApiException apiException) {
        this.activity.hideLoading();
        ToastUtils.showShort(apiException.getMessage());
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String)result;
        // hideLoading runs before parsing, so the loading state ends even when the body is not
        // valid JSON.
        this.activity.hideLoading();
        try {
            JSONObject object = new JSONObject(response);
            // Only code 0 is parsed into VoiceRoomDataBean. Any other code shows the msg field. A
            // missing code or msg field ends in the JSONException branch.
            if (object.getInt("code") == 0) {
                this.activity.roomData = new Gson().fromJson(response, VoiceRoomDataBean.class);
                // Prefixing with "" turns a null field into the text "null" instead of passing
                // null on.
                ImageLoader2.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                ImageLoader2.loadHeadImage(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                this.activity.tv_room_Name.setText("" + this.activity.roomData.getData().getRoomname());
                this.activity.tv_RoomID.setText("ID\uff1a" + this.activity.roomData.getData().getRoomcode());
                this.activity.tv_RoomPeopleNum.setText("" + this.activity.roomData.getData().getOnlinenum());
                // txUserId must parse as an int, or Integer.parseInt throws NumberFormatException,
                // which is not a JSONException and is not caught here. No quit is sent when the
                // last room code equals this user's id.
                if (this.activity.roomData.getData().getLastroomtxcode() != Integer.parseInt(this.activity.txUserId)) {
                    // Quit the group of the last room
                    V2TIMManager.getInstance().quitGroup("" + this.activity.roomData.getData().getLastroomtxcode(), new V2TIMCallback(){

                        @Override
                        public final void onError(int code, String message) {
                            Log.d("TUILiveRoomAnchorActivity", "\u9000\u51fa\u524d\u623f\u95f4\u5931\u8d25\uff01");
                        }

                        @Override
                        public final void onSuccess() {
                            Log.d("TUILiveRoomAnchorActivity", "\u9000\u51fa\u524d\u623f\u95f4\uff01");
                        }
                    });
                }
                RoomMessageDataBean.MessageDataBean messageBean = new RoomMessageDataBean.MessageDataBean();
                messageBean.setMessage("" + this.activity.roomData.getData().getRoomnotice());
                messageBean.setPic("" + this.activity.userDataBean.pic);
                messageBean.setUserid("" + this.activity.userDataBean.userId);
                // Type 5 carries the room notice as its text, together with the current user's
                // identity.
                messageBean.setMessageType(5);
                messageBean.setName("" + this.activity.userDataBean.nick);
                messageBean.setTXuserId("" + this.activity.txUserId);
                messageBean.setSex("" + this.activity.userDataBean.sex);
                new Gson().toJson(messageBean);
                // Index 0 puts the notice first. The adapter is told the whole list changed before
                // refreshMessages runs.
                this.activity.messageList.add(0, messageBean);
                this.activity.messageAdapter.notifyDataSetChanged();
                this.activity.refreshMessages();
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
