package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.VisitorBean

/** The circle's guard and visitor data, as the backend answers it. */
class CircleGuardViewModel : ViewModel() {
    val visitorList = MutableLiveData<WrapperBean<List<VisitorBean>>>()

    /** Reads the visitor list reply into visitorList; a failed request arrives as code -1. */
    class VisitorListCallBack(private val viewModel: CircleGuardViewModel) : SimpleCallBack<String>() {
        override fun onSuccess(t: String) {
            viewModel.visitorList.value =
                Gson().fromJson(t, object : TypeToken<WrapperBean<List<VisitorBean>>>() {}.type)
        }

        override fun onError(e: ApiException) {
            viewModel.visitorList.value = failure(e)
        }
    }

    companion object {
        fun <T> failure(e: ApiException): WrapperBean<T> =
            WrapperBean<T>().apply { code = -1; msg = e.message }
    }
}
