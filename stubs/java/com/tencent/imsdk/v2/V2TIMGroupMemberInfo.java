/* Stand-in for Tencent IM's V2TIMGroupMemberInfo (see V2TIMManager): the sender of a group message. */
package com.tencent.imsdk.v2;

/**
 * Only the user ID is carried here; the real class also has the member's nickname, name card and
 * face URL.
 */
public class V2TIMGroupMemberInfo {
    final String userID;

    V2TIMGroupMemberInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
