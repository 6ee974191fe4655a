package com.torteren.secondmoveliveproject.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the room detail response. It fills the header views, adds the notice as the first chat
 * message, then resets seat state and the profile.
 */
class VoiceRoomDetailCallback extends SimpleCallBack<String> {
    final VoiceRoomMasterActivity this$0;

    VoiceRoomDetailCallback(final VoiceRoomMasterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onError(final ApiException ex) {
        // The loading indicator is hidden on error as well as on success.
        this.this$0.hideLoading();
        ToastUtils.showShort(ex.getMessage());
    }

    @Override
    public void onSuccess(final String s) {
        this.this$0.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // Only code 0 is parsed into roomData. Any other code passes the msg field to i.u, and
            // malformed JSON is only printed.
            if (jsonObject.getInt("code") == 0) {
                this.this$0.roomData = new Gson().fromJson(s, VoiceRoomDataBean.class);
                // Appending "" turns a null field into the text "null" instead of failing.
                ImageLoader2.loadImage(this.this$0, this.this$0.roomData.getData().getRoombeiimg() + "", this.this$0.iv_roonBeijing);
                ImageLoader2.loadHeadImage(this.this$0, this.this$0.roomData.getData().getPic() + "", this.this$0.room_heard_imageview);
                this.this$0.tv_room_Name.setText(this.this$0.roomData.getData().getRoomname() + "");
                this.this$0.tv_RoomID.setText("ID：" + this.this$0.roomData.getData().getRoomcode());
                this.this$0.tv_RoomPeopleNum.setText(this.this$0.roomData.getData().getOnlinenum() + "");
                // Show the room notice as the first chat message
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage(this.this$0.roomData.getData().getRoomnotice() + "");
                // The notice entry carries the current user's picture, id, name and sex, and it is
                // inserted at index 0.
                messageDataBean.setPic(this.this$0.userDataBean.pic + "");
                messageDataBean.setUserid(this.this$0.userDataBean.userId + "");
                messageDataBean.setMessageType(5);
                messageDataBean.setName(this.this$0.userDataBean.nick + "");
                messageDataBean.setTXuserId(this.this$0.txUserId + "");
                messageDataBean.setSex(this.this$0.userDataBean.sex + "");
                new Gson().toJson(messageDataBean);
                this.this$0.messageList.add(0, messageDataBean);
                this.this$0.messageAdapter.notifyDataSetChanged();
                // These are reset before createRoom is called.
                this.this$0.seatsLoaded = false;
                this.this$0.audioQuality = 20;
                // The profile is set from nick and pic, with an empty third argument.
                this.this$0.voiceRoomManager.setSelfProfile(this.this$0.userDataBean.nick + "", this.this$0.userDataBean.pic + "", "");
                this.this$0.createRoom();
            }
            else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
