/*
 * Wraps one WeChat API object per helper: pay copies the order's six signing fields into a PayReq
 * and sends it, and the callback given when the API is created turns WeChat's error code into a
 * WxPayEvent on the default EventBus, true only for code 0.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torteren.secondmoveliveproject.bean.WxPayEvent
import org.greenrobot.eventbus.EventBus

/** Pays a WeChat order; WeChat's answer is posted as a WxPayEvent (paid when errCode is 0). */
class WxPayHelper(context: Context) {
    private val api = WXAPIFactory.createWXAPI(context) { errCode -> EventBus.getDefault().post(WxPayEvent(errCode == 0)) }

    fun pay(partnerId: String, prepayId: String, packageValue: String, nonceStr: String, timeStamp: String, sign: String) {
        val req = PayReq()
        req.partnerId = partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        api.sendReq(req)
    }
}
