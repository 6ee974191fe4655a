/*
 * Works out which user to show from the launch extras and posts one authenticated request for that
 * user's data. On a code-0 reply it swaps a profile fragment into the content root. All of this
 * starts in onCreate. The screen stays blank until the reply arrives, and it stays blank on an
 * error reply or a failed request, where only a toast appears.
 */
package com.torteren.secondmoveliveproject.activity;

import android.os.Bundle;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.base.BaseActivityNew;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

/**
 * A user's page, opened with "isSelfOrOther" ("self": the signed-in user) and "userid": loads the
 * user's data, then shows the profile tab (PersonalDataFragment) with it as "data".
 */
public class PersonalDetailsActivity extends BaseActivityNew {
    /**
     * These fields are public and stay unset (null or 0) until a successful reply fills data and
     * sex.
     */
    public String fromType;
    public String userid;
    public int sex;
    public GetOtherUserDataBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getStringExtra("isSelfOrOther");
        // For "self" the id comes from the stored login and is turned into a string. Any other
        // value reads the userid extra, which is null if the launcher left it out.
        userid = "self".equals(fromType) ? "" + UserInfoHelper.getUserInfo(this).getData().id
                : getIntent().getStringExtra("userid");
        EasyHttp.post(BaseNetWorkAllApi.APP_getOtherUserData).params("userid", userid).accessToken(true)
                .execute(new SimpleCallBack<GetOtherUserDataBean>() {
                    @Override
                    public void onSuccess(GetOtherUserDataBean bean) {
                        // On a non-zero code no fragment is added, so the page stays empty behind
                        // the toast.
                        if (bean.code != 0) {
                            ToastUtils.showToast(bean.msg);
                            return;
                        }
                        data = bean.data;
                        sex = data.sex;
                        Bundle args = new Bundle();
                        args.putSerializable("data", data);
                        PersonalDataFragment fragment = new PersonalDataFragment();
                        fragment.setArguments(args);
                        // replace targets the window's content root, so the fragment fills the
                        // whole screen without a layout file of its own.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request also leaves the page empty; only the error text is
                        // shown.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
}
