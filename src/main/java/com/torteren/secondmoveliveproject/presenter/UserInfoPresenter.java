/*
 * Requests the user's info with an access token. On a code-0 reply it first saves the result as
 * the stored user, then publishes it to personalInfo for observers.
 */
package com.torteren.secondmoveliveproject.presenter;

import androidx.lifecycle.MutableLiveData;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

/** Fetches the signed-in user's info afresh, saves it as the signed-in user and hands it to personalInfo. */
public class UserInfoPresenter {
    /**
     * Only code-0 replies are posted, so on a non-zero code or an error observers keep the
     * previous value.
     */
    public final MutableLiveData<MinePersonalBean> personalInfo = new MutableLiveData<>();

    public void getUserInfo(String userId) {
        EasyHttp.get(BaseNetWorkAllApi.APP_USER_INFO).params("userId", userId).accessToken(true)
                .execute(new SimpleCallBack<MinePersonalBean>() {
                    @Override
                    public void onSuccess(MinePersonalBean bean) {
                        // Saving before setValue means an observer that reads UserInfoHelper on
                        // update already sees the new data.
                        if (bean.code == 0) {
                            UserInfoHelper.saveUserInfo(BaseAppLication.getAppContext(), bean);
                            // LiveData.setValue must be called on the main thread, so this
                            // callback has to arrive there.
                            personalInfo.setValue(bean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }
}
