// Stand-in for the WeChat payment SDK, a billing service no registry serves: written from this
// app's callers. It takes no money: every request ends cancelled (ERR_USER_CANCEL), and paid
// (ERR_OK) only where test code has set paidForTests.
package com.tencent.mm.sdk.openapi;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Set only by tests; nothing in the app sets it. */
    public static boolean paidForTests = false;

    public static IWXAPI createWXAPI(final String appId, final Handler resultHandler) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                if (!appId.equals(req.appId) || TextUtils.isEmpty(req.prepayId)) {
                    return false;
                }
                resultHandler.obtainMessage(0, paidForTests ? ERR_OK : ERR_USER_CANCEL, 0).sendToTarget();
                return true;
            }
        };
    }
}
