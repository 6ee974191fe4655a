/* Stand-in for Tencent IM's V2TIMSimpleMsgListener (see V2TIMManager): messages of a joined group. */
package com.tencent.imsdk.v2;

/**
 * Only group text messages are delivered here; the real listener also has callbacks for one-to-one
 * and custom messages.
 */
public abstract class V2TIMSimpleMsgListener {
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }
}
