// Stand-in for the WeChat payment SDK, a billing service no registry serves: written from this
// app's callers.
package com.tencent.mm.sdk.modelpay;

/**
 * A payment request: the app and the order to pay.
 */
public class PayReq {
    public String appId;
    public String prepayId;
    public String extData;
}
