/* Stand-in for Tencent IM's V2TIMMessage (see V2TIMManager): a text message sent to a group. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    final String msgID;
    final String sender;
    final String text;

    V2TIMMessage(String msgID, String sender, String text) {
        this.msgID = msgID;
        this.sender = sender;
        this.text = text;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The real message has no getText; its text is read through getTextElem().getText().
     */
    public String getText() {
        return text;
    }
}
