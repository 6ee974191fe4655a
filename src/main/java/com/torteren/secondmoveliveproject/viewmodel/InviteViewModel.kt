/*
 * Loads the invite page through ReplyCallBack.post, which adds the signed-in user's id to the
 * body, and parses the reply into inviteData as one InviteBean.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** The signed-in user's invite page, as the backend answers it. */
class InviteViewModel : ViewModel() {
    val inviteData = MutableLiveData<WrapperBean<InviteBean>>()

    /** The page's figures and page `page` (20 a page) of the invitees of sex `gender` whose nick holds `search`. */
    fun loadInviteList(gender: Int, search: String, page: Int) {
        // pageSize is fixed at 20, and search is sent exactly as given.
        ReplyCallBack.post(BaseNetWorkAllApi.INVITE_LIST,
            hashMapOf("sex" to gender, "search" to search, "page" to page, "pageSize" to 20), inviteData,
            object : TypeToken<WrapperBean<InviteBean>>() {}.type)
    }
}
