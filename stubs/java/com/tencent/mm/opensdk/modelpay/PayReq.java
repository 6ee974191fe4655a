/* Stand-in for the WeChat open SDK (billing, not here): a pay request, with the fields the app fills. */
package com.tencent.mm.opensdk.modelpay;

/**
 * The real PayReq also carries appId, which this one lacks.
 */
public class PayReq {
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
