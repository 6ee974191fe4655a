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
    }
}
