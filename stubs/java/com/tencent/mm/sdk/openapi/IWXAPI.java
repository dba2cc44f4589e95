// Stand-in for the WeChat payment SDK, a billing service no registry serves: written from this
// app's callers.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    int ERR_OK = 0;
    int ERR_USER_CANCEL = -2;

    /**
     * Hands the request over; false when it is for another app or lacks the order. The result comes later to
     * the handler given to WXAPIFactory, as a Message whose arg1 is the error code.
     */
    boolean sendReq(PayReq req);
}
