/*
 * Stores the signed-in user in shared preferences as Gson JSON under one key, with its token
 * copied under a second key, and reads that JSON back into a UserInfoBean for the screens and for
 * ReplyCallBack.post.
 */
package com.torteren.secondmoveliveproject.utils.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.secondmoveliveproject.bean.UserInfoBean;

/** Keeps the signed-in user: saved on sign-in, read by the screens; its token goes with requests. */
public final class UserInfoHelper {
    private static final String KEY_USER = "user_info";
    private static final String KEY_TOKEN = "token";

    private UserInfoHelper() {
    }

    public static void saveUserInfo(Context context, UserInfoBean bean) {
        SharedPreferencesUtils.saveString(context, KEY_USER, new Gson().toJson(bean));
        // getData() must be non-null here; otherwise this throws NullPointerException after the
        // user JSON has already been written.
        SharedPreferencesUtils.saveString(context, KEY_TOKEN, bean.getData().token);
    }

    /** The saved user; one with empty data when nobody has signed in. */
    public static UserInfoBean getUserInfo(Context context) {
        String json = SharedPreferencesUtils.getString(context, KEY_USER);
        return TextUtils.isEmpty(json) ? new UserInfoBean() : new Gson().fromJson(json, UserInfoBean.class);
    }
}
