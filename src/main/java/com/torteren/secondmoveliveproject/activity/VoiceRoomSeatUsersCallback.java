/*
 * Receives the profiles requested by VoiceRoomSeatListCallback and reaches the activity through
 * that callback. Each profile is matched against the activity's micSeats by user id. Every
 * matching seat gets that profile's name, avatar and signature, and the seat adapter is then told
 * to redraw. On error it only logs the code and message.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity.SeatUserInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Callback for getUsersInfo that copies nickname, face URL and signature onto the seats in
 * micSeats with a matching user id.
 */
class VoiceRoomSeatUsersCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    /**
     * Used only to reach callback.activity and its micSeats and seatAdapter.
     */
    final VoiceRoomSeatListCallback callback;

    VoiceRoomSeatUsersCallback(final VoiceRoomSeatListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(final int n, final String s) {
        Log.e("===获取最新麦位信息==", "onError：===" + n + "====" + s);
    }

    @Override
    public void onSuccess(final List<V2TIMUserFullInfo> list) {
        // A null or empty list leaves every seat unchanged and skips the adapter refresh.
        if (list != null) {
            if (list.size() == 0) {
                return;
            }
            // Copy each user's latest profile onto the seat they occupy
            for (int i = 0; i < list.size(); ++i) {
                // Every profile is checked against every seat, so a user found in two seats
                // updates both. For example, 3 profiles and 9 seats give 27 checks.
                for (int j = 0; j < callback.activity.micSeats.size(); ++j) {
                    final MicSeat micSeat = callback.activity.micSeats.get(j);
                    // A new SeatUserInfo is built for every profile and seat pair. It only carries
                    // that profile's fields into the comparison below.
                    final SeatUserInfo seatUserInfo = new SeatUserInfo();
                    seatUserInfo.userName = list.get(i).getNickName();
                    seatUserInfo.userId = list.get(i).getUserID();
                    seatUserInfo.avatarURL = list.get(i).getFaceUrl();
                    seatUserInfo.userDefined = list.get(i).getSelfSignature();
                    // The profile's id is compared with the seat's id. A seat whose userId is null
                    // or different does not match and keeps its old name, avatar and signature.
                    if (seatUserInfo.userId.equals(micSeat.userId)) {
                        micSeat.userName = seatUserInfo.userName;
                        micSeat.userAvatar = seatUserInfo.avatarURL;
                        micSeat.userDefined = seatUserInfo.userDefined;
                    }
                    // The refresh runs inside the inner loop, once per check.
                    callback.activity.seatAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
