/*
 * Copies five fields of the stored signed-in user into a new bean on each call.
 */
package com.torteren.secondmoveliveproject.bean;

import android.content.Context;

import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

/** The signed-in user as the screens read it (userDataBean). */
public class UserDataBean {
    public int userId;
    public String pic;
    public String nick;
    public int sex;
    public String usercode;

    public static UserDataBean signedIn(Context context) {
        UserInfoBean.DataBean data = UserInfoHelper.getUserInfo(context).getData();
        UserDataBean bean = new UserDataBean();
        // The stored id becomes userId; the bean is new each time, so later changes to the stored
        // user do not reach screens already made.
        bean.userId = data.id;
        bean.pic = data.pic;
        bean.nick = data.nick;
        bean.sex = data.sex;
        bean.usercode = data.usercode;
        return bean;
    }
}
