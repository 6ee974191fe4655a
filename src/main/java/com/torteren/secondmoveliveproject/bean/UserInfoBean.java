/*
 * The nested objects start filled, so data, data.vipMap and vipMap.isVip are not null on a new
 * bean.
 */
package com.torteren.secondmoveliveproject.bean;

/** The signed-in user, as the backend answers it and UserInfoHelper keeps it. */
public class UserInfoBean {
    public int code;
    public String msg;
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String token;
        public String nick;
        public String pic;
        public int sex;
        public String usercode;
        /** Invite code. */
        public String code;
        /** 2: WeChat pay goes through the H5 page. */
        public int wxPayState;
        /** Real-person verification: 2 verified, 1 under review. */
        public int isReal;
        public String promptAuth;
        public VipMap vipMap = new VipMap();

        public int getIsReal() {
            return isReal;
        }

        public VipMap getVipMap() {
            return vipMap;
        }
    }

    public static class VipMap {
        /**
         * A string that defaults to "0", so it is compared as text, not as a number.
         */
        public String isVip = "0";

        public String getIsVip() {
            return isVip;
        }
    }
}
