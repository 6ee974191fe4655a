/*
 * Holds the reply for another user's profile: code and msg, with the user's own fields in data.
 */
package com.torteren.secondmoveliveproject.bean;

import java.io.Serializable;

/** Another user's data, as PersonalDetailsActivity loads it and its profile tab shows it. */
public class GetOtherUserDataBean {
    public int code;
    public String msg;
    public DataBean data;

    /**
     * Serializable, unlike the outer reply, so the data alone can be put in an intent or a bundle.
     */
    public static class DataBean implements Serializable {
        public int sex;
        public String usercode;
        /** The user's photos, comma-separated. */
        public String xingxiang;
        public String definition;
        /** The user's circle: its id, name, cover and post count; isJoin 1 when the viewer has yet to join it. */
        public String minGroupId;
        public String minGroupName;
        public String groupHeads;
        public int trendsNum;
        public int isJoin;

        public String getUsercode() {
            return usercode;
        }

        public String getXingxiang() {
            return xingxiang;
        }
    }
}
