/*
 * Holds the guard order's reply for a circle screen: UnlockGuardOrderCallBack is a
 * CircleGuardViewModel.Reply that fills orderLiveData, with the data read untyped as Gson maps and
 * values, or with code -1 on failure.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torteren.secondmoveliveproject.bean.WrapperBean

/** Orders of a circle: the guard order's reply (what the pay method needs to pay it). */
class CircleViewModel : ViewModel() {
    val orderLiveData = MutableLiveData<WrapperBean<Any>>()

    class UnlockGuardOrderCallBack(viewModel: CircleViewModel) : CircleGuardViewModel.Reply<Any>(viewModel.orderLiveData, Any::class.java)
}
