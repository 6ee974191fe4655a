/*
 * Backs the circle screens: each method posts a JSON body to one endpoint through the companion
 * post, and a Reply bound to one of the LiveData fields parses the answer into that field.
 * Observers therefore see either the backend's WrapperBean or one with code -1 and the exception's
 * message. Reply, failure and post are also used by Circle2ViewModel and CircleViewModel.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import com.torteren.secondmoveliveproject.bean.circle.VisitorBean
import java.lang.reflect.Type

/** The circle's guard and visitor data, as the backend answers it. */
class CircleGuardViewModel : ViewModel() {
    val visitorList = MutableLiveData<WrapperBean<List<VisitorBean>>>()
    val guardListData = MutableLiveData<WrapperBean<List<CircleGuardBean>>>()
    /**
     * Filled by ModifyGuardCallback, with the reply's data left untyped.
     */
    val guardModifyResult = MutableLiveData<WrapperBean<Any>>()
    val updateResult = MutableLiveData<WrapperBean<Any>>()
    /**
     * The posts of getSignInList, read as WrapperBean<List<CircleDynamicBean>>.
     */
    val signInListLiveData = MutableLiveData<WrapperBean<List<CircleDynamicBean>>>()
    /**
     * The like reply's data is read as a String, unlike the untyped unlike reply.
     */
    val likeResultLiveData = MutableLiveData<WrapperBean<String>>()
    val unlikeResultLiveData = MutableLiveData<WrapperBean<Any>>()
    /** Deleting, pinning and marking a post move the list's rows: their replies all come here. */
    val topResultLiveData = MutableLiveData<WrapperBean<Any>>()

    /** The guard ranking of a circle, into guardListData. */
    fun loadGuardInfo(userId: String, circleId: String) =
        post(BaseNetWorkAllApi.APP_CIRCLE_GUARD_RANKING, mapOf("groupId" to circleId, "userId" to userId), GuardRankingCallback(this))

    /** Saves the circle's switches; the reply into updateResult. */
    fun updateCircle(circle: CircleBean) = post(BaseNetWorkAllApi.APP_CIRCLE_UPDATE, circle, Reply(updateResult, Any::class.java))

    /**
     * The caller's map is the body as given; List<CircleDynamicBean> is built at run time so that
     * Reply can wrap it into WrapperBean<List<CircleDynamicBean>>.
     */
    fun getSignInList(map: Map<String, Any>) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LIST, map,
        Reply(signInListLiveData, TypeToken.getParameterized(List::class.java, CircleDynamicBean::class.java).type))

    /**
     * like and unlike send the same two keys, dynamicId and userId, to different endpoints and
     * report to different fields.
     */
    fun likeDynamic(id: String, userId: String) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_LIKE, mapOf("dynamicId" to id, "userId" to userId), Reply(likeResultLiveData, String::class.java))

    fun unlikeDynamic(id: String, userId: String) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_UNLIKE, mapOf("dynamicId" to id, "userId" to userId), Reply(unlikeResultLiveData, Any::class.java))

    /**
     * A reply in topResultLiveData carries nothing that tells which of delete, top or essence it
     * answers.
     */
    fun deleteDynamic(id: String, userId: String) =
        post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_DELETE, mapOf("dynamicId" to id, "userId" to userId), Reply(topResultLiveData, Any::class.java))

    /**
     * isTop and isEssence go out as the caller's Int without any range check.
     */
    fun setTop(id: String, userId: String, isTop: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_TOP,
        mapOf("dynamicId" to id, "userId" to userId, "isTop" to isTop), Reply(topResultLiveData, Any::class.java))

    fun setEssence(id: String, userId: String, isEssence: Int) = post(BaseNetWorkAllApi.APP_CIRCLE_DYNAMIC_ESSENCE,
        mapOf("dynamicId" to id, "userId" to userId, "isEssence" to isEssence), Reply(topResultLiveData, Any::class.java))

    /** Reads the visitor list reply into visitorList; a failed request arrives as code -1. */
    class VisitorListCallBack(private val viewModel: CircleGuardViewModel) : SimpleCallBack<String>() {
        // The TypeToken subclass keeps the full generic type WrapperBean<List<VisitorBean>> for
        // Gson.
        override fun onSuccess(t: String) {
            viewModel.visitorList.value =
                Gson().fromJson(t, object : TypeToken<WrapperBean<List<VisitorBean>>>() {}.type)
        }

        override fun onError(e: ApiException) {
            viewModel.visitorList.value = failure(e)
        }
    }

    /** Reads a reply into [live] as a WrapperBean of [type]; a failed request arrives as code -1. */
    open class Reply<T>(private val live: MutableLiveData<WrapperBean<T>>, private val type: Type) : SimpleCallBack<String>() {
        /**
         * Returning the body unchanged hands onSuccess the raw reply text, which it then parses
         * itself with the type given at construction.
         */
        override fun parse(body: String) = body

        override fun onSuccess(t: String) {
            // getParameterized wraps type in WrapperBean: for GuardRankingCallback,
            // List<CircleGuardBean> becomes WrapperBean<List<CircleGuardBean>>. With Any, Gson
            // reads the data as maps, lists, strings, numbers or booleans.
            live.value = Gson().fromJson(t, TypeToken.getParameterized(WrapperBean::class.java, type).type)
        }

        override fun onError(e: ApiException) {
            live.value = failure(e)
        }
    }

    /**
     * Reads the guard ranking into guardListData as a list of CircleGuardBean.
     */
    class GuardRankingCallback(viewModel: CircleGuardViewModel) : Reply<List<CircleGuardBean>>(
        viewModel.guardListData, TypeToken.getParameterized(List::class.java, CircleGuardBean::class.java).type)

    /**
     * Reads a guard change's reply into guardModifyResult.
     */
    class ModifyGuardCallback(viewModel: CircleGuardViewModel) : Reply<Any>(viewModel.guardModifyResult, Any::class.java)

    /**
     * failure is the value every callback here sets on error: code -1 and the exception's message.
     * post serializes any body with Gson, so a map becomes a JSON object and updateCircle sends
     * its CircleBean whole; no userId is added.
     */
    companion object {
        fun <T> failure(e: ApiException): WrapperBean<T> =
            WrapperBean<T>().apply { code = -1; msg = e.message }

        /** Sends the body as JSON to the endpoint, its reply to the callback. */
        fun post(path: String, body: Any, reply: SimpleCallBack<String>) =
            EasyHttp.post(path).upJson(Gson().toJson(body)).execute(reply)
    }
}
