// Stand-in for the Alipay payment SDK, a billing service no registry serves: written from this
// app's callers. It takes no money: it answers that the user cancelled (resultStatus 6001), and
// paid (9000) only where test code has set paidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by tests; nothing in the app sets it. */
    public static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Called off the main thread; returns "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
