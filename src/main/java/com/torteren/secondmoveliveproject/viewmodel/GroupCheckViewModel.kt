/*
 * Lists a group's join applications through ReplyCallBack.post, which adds the signed-in user's id
 * to the body, and parses the reply into joinApplyList. The reject and agree callbacks fill
 * rejectResult and agreeResult, reading each reply as a raw WrapperBean whose data Gson leaves
 * untyped.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.group.JoinGroupCheckBean

/** A group's join applications and the results of handling them, as the backend answers them. */
class GroupCheckViewModel : ViewModel() {
    val joinApplyList = MutableLiveData<WrapperBean<List<JoinGroupCheckBean>>>()
    val rejectResult = MutableLiveData<WrapperBean<Any>>()
    val agreeResult = MutableLiveData<WrapperBean<Any>>()

    /** Page `page` (from 1, 20 a page) of the group's applications. */
    fun loadJoinApplyList(groupId: Int, page: Int) {
        // pageSize is fixed at 20, so page 2 starts at the 21st application: 23 applications give
        // 20 on page 1 and 3 on page 2.
        ReplyCallBack.post(BaseNetWorkAllApi.APPLY_JOIN_GROUP_LIST,
            hashMapOf("groupId" to groupId, "page" to page, "pageSize" to 20), joinApplyList,
            object : TypeToken<WrapperBean<List<JoinGroupCheckBean>>>() {}.type)
    }

    class RejectJoinCallBack(viewModel: GroupCheckViewModel) : ReplyCallBack(viewModel.rejectResult, WrapperBean::class.java)

    class AgreeJoinCallBack(viewModel: GroupCheckViewModel) : ReplyCallBack(viewModel.agreeResult, WrapperBean::class.java)
}
