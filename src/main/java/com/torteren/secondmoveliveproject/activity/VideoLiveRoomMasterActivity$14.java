package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;

final class VideoLiveRoomMasterActivity$14
implements RoomMessageSender.SendResultCallback {
    final VideoLiveRoomMasterActivity activity;

    VideoLiveRoomMasterActivity$14(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
        this.activity = videoLiveRoomMasterActivity;
    }

    @Override
    public final void onSendResult(int code, String message) {
        // Only code 0 marks the room created and starts the live session. Any other code exits the
        // room. creatingRoom is cleared in both cases.
        if (code == 0) {
            this.activity.roomCreated = true;
            this.activity.startLive();
        } else {
            this.activity.exitRoom();
            String.format("\u521b\u5efa\u76f4\u64ad\u95f4\u9519\u8bef, code=%s,error=%s", new Object[]{code, message});
        }
        this.activity.creatingRoom = false;
    }
}
