/*
 * Fetches one circle's sign-in figures through CircleGuardViewModel's shared post and Reply, so
 * the reply lands in signInInfoLiveData as a WrapperBean of CircleSignInInfoBean, or with code -1
 * on failure. The map is sent exactly as given; unlike ReplyCallBack.post, no userId is added to
 * it.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** A circle's sign-in figures, as the backend answers them. */
class Circle2ViewModel : ViewModel() {
    val signInInfoLiveData = MutableLiveData<WrapperBean<CircleSignInInfoBean>>()

    fun getSignInInfo(map: Map<String, Any>) = CircleGuardViewModel.post(BaseNetWorkAllApi.APP_CIRCLE_SIGN_IN_INFO, map,
        CircleGuardViewModel.Reply(signInInfoLiveData, CircleSignInInfoBean::class.java))
}
