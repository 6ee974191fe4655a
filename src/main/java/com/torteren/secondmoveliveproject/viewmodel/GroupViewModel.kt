/*
 * Loads greeting groups and greeting items through ReplyCallBack.post, which adds the user's id to
 * the body, and sends both kinds of list to the single listData field. The group-set and delete
 * callbacks fill groupSetData and deleteData with untyped WrapperBean replies; GroupDeleteCallback
 * also keeps the id of the group its reply belongs to.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiBean
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean

/** The signed-in user's one-key greeting groups and items, and the results of changing them. */
class GroupViewModel : ViewModel() {
    /** The items loadOneKeyHiList asked for, or the groups (OneKeyHiGroupBean) of loadGroups. */
    val listData = MutableLiveData<WrapperBean<ArrayList<OneKeyHiBean>>>()
    val deleteData = MutableLiveData<WrapperBean<*>>()
    val groupSetData = MutableLiveData<WrapperBean<*>>()

    fun loadGroups() {
        // The empty map goes out holding only userId. The rows that arrive are OneKeyHiGroupBean,
        // so an observer that asked for groups must read listData's rows as that type.
        ReplyCallBack.post(BaseNetWorkAllApi.ONE_KEY_GROUP_LIST, HashMap(), listData,
            object : TypeToken<WrapperBean<ArrayList<OneKeyHiGroupBean>>>() {}.type)
    }

    /** The items of one kind: params hold oneChatType (1 text, 2 voice, 3 image). */
    fun loadOneKeyHiList(params: HashMap<String, Any>) {
        // The caller's params map gains userId in place, overwriting any userId already in it.
        ReplyCallBack.post(BaseNetWorkAllApi.ONE_KEY_HI_LIST, params, listData,
            object : TypeToken<WrapperBean<ArrayList<OneKeyHiBean>>>() {}.type)
    }

    class GroupSetCallBack(viewModel: GroupViewModel) : ReplyCallBack(viewModel.groupSetData, WrapperBean::class.java)
}

/** The reply to deleting the greeting group `id`. */
class GroupDeleteCallback(viewModel: GroupViewModel, val id: Int) : ReplyCallBack(viewModel.deleteData, WrapperBean::class.java)
