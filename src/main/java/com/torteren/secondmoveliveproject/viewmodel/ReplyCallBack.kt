/*
 * Shared callback for the view models: it parses the raw reply with the Type it was given and
 * writes the result into one LiveData. Its companion post adds the signed-in user's id to every
 * request body before sending it as JSON.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.base.BaseAppLication
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper
import java.lang.reflect.Type

/** Reads a reply as `type` into a view model's LiveData; a failed request arrives there as code -1. */
open class ReplyCallBack(private val target: MutableLiveData<out WrapperBean<*>>, private val type: Type) :
    SimpleCallBack<String>() {
    /**
     * type must describe a WrapperBean, because the parsed value is cast to one.
     */
    override fun onSuccess(t: String) = set(Gson().fromJson(t, type))

    override fun onError(e: ApiException) = set(CircleGuardViewModel.failure<Any>(e))

    /**
     * target is declared with out so that any WrapperBean LiveData fits; the cast is what allows
     * writing, which Kotlin forbids through an out projection.
     */
    @Suppress("UNCHECKED_CAST")
    private fun set(bean: WrapperBean<*>) {
        (target as MutableLiveData<WrapperBean<*>>).value = bean
    }

    companion object {
        /** Posts the params, with the signed-in user's id, as JSON to the endpoint; the reply goes to target. */
        fun post(api: String, params: HashMap<String, Any>, target: MutableLiveData<out WrapperBean<*>>, type: Type) {
            // userId always overwrites the caller's entry, and the caller's map is changed in
            // place.
            params["userId"] = UserInfoHelper.getUserInfo(BaseAppLication.getAppContext()).data.id
            EasyHttp.post(api).upJson(Gson().toJson(params)).execute(ReplyCallBack(target, type))
        }
    }
}
