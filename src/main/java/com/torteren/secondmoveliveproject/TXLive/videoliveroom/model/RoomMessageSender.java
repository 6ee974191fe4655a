/*
 * Wraps the IM SDK's group text send for one group id fixed at construction, folding the SDK's
 * success and error callbacks into one code-and-message callback. The JSON travels as the message
 * text, so receivers parse it back out of the text. The callback must not be null, since both
 * outcomes call it directly without a check.
 */
package com.torteren.secondmoveliveproject.TXLive.videoliveroom.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/** Sends a video room's messages (JSON) as text messages of the room's IM group. */
public class RoomMessageSender {
    public interface SendResultCallback {
        /** code 0: sent; else IM's error code and message. */
        void onSendResult(int code, String message);
    }

    private final String groupId;

    public RoomMessageSender(String groupId) {
        this.groupId = groupId;
    }

    public void sendRoomMessage(String json, SendResultCallback callback) {
        V2TIMManager.getInstance().sendGroupTextMessage(json, groupId, 0, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                callback.onSendResult(0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onSendResult(code, desc);
            }
        });
    }
}
