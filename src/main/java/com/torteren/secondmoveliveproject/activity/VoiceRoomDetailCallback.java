/*
 * Handles the HTTP room-detail reply, and on a zero code starts the voice room. It parses the body
 * into activity.roomData, fills the header views, inserts the room notice into the chat list,
 * resets the seat flag and audio quality, sets the IM profile and then calls activity.createRoom.
 * The body is parsed twice: once as a JSONObject to read code and msg, and once with Gson as a
 * VoiceRoomDataBean. roomData.getData() and userDataBean are dereferenced without checks, so
 * either being null throws NullPointerException.
 */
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
    /**
     * This is the owning activity, and every view, list, loading call and voiceRoomManager is
     * reached through it.
     */
    final VoiceRoomMasterActivity activity;

    VoiceRoomDetailCallback(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiException ex) {
        // The loading indicator is hidden on error as well as on success.
        activity.hideLoading();
        // The exception's message is shown as it is, and no room state is touched.
        ToastUtils.showShort(ex.getMessage());
    }

    @Override
    public void onSuccess(final String s) {
        activity.hideLoading();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // Only code 0 is parsed into roomData. Any other code shows the msg field as a toast, and
            // malformed JSON is only printed.
            if (jsonObject.getInt("code") == 0) {
                // roomData is replaced only here, so a non-zero code keeps any earlier value.
                activity.roomData = new Gson().fromJson(s, VoiceRoomDataBean.class);
                // Appending "" turns a null field into the text "null" instead of failing.
                ImageLoader2.loadImage(activity, activity.roomData.getData().getRoombeiimg() + "", activity.iv_roonBeijing);
                ImageLoader2.loadHeadImage(activity, activity.roomData.getData().getPic() + "", activity.room_heard_imageview);
                activity.tv_room_Name.setText(activity.roomData.getData().getRoomname() + "");
                activity.tv_RoomID.setText("ID：" + activity.roomData.getData().getRoomcode());
                // The online count is turned into plain text, so for example 12 is shown as "12".
                activity.tv_RoomPeopleNum.setText(activity.roomData.getData().getOnlinenum() + "");
                // Show the room notice as the first chat message
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage(activity.roomData.getData().getRoomnotice() + "");
                // The notice entry carries the current user's picture, id, name and sex, and it is
                // inserted at index 0.
                messageDataBean.setPic(activity.userDataBean.pic + "");
                messageDataBean.setUserid(activity.userDataBean.userId + "");
                // Type 5 marks the notice entry, and the mute toggle uses type 15.
                messageDataBean.setMessageType(5);
                messageDataBean.setName(activity.userDataBean.nick + "");
                messageDataBean.setTXuserId(activity.txUserId + "");
                messageDataBean.setSex(activity.userDataBean.sex + "");
                activity.messageList.add(0, messageDataBean);
                // A full refresh is used because inserting at index 0 shifts every existing row
                // down by one.
                activity.messageAdapter.notifyDataSetChanged();
                // These are reset before createRoom is called.
                activity.seatsLoaded = false;
                activity.audioQuality = 20;
                // The profile is set from nick and pic, with an empty third argument.
                activity.voiceRoomManager.setSelfProfile(activity.userDataBean.nick + "", activity.userDataBean.pic + "", "");
                // createRoom comes last, so the profile and the reset fields are already in place
                // when its result is handled.
                activity.createRoom();
            }
            else {
                // getString throws JSONException if msg is missing, and that exception lands in
                // the catch below.
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        }
        catch (JSONException ex) {
            // The loading indicator is already hidden at this point, so a parse error leaves the
            // screen showing no message.
            ex.printStackTrace();
        }
    }
}
