/*
 * Plain data holder for users' online state: data holds one entry per user, with a status code and
 * a region, read through getters.
 */
package com.tencent.qcloud.tuikit.timcommon;

import java.util.List;

/** Users' online states (onlinestatus 2: offline) and regions. */
public class UserOnlineBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int onlinestatus;
        public String region;

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getRegion() {
            return region;
        }
    }
}
