/*
 * Builds an Alipay order string from the info map and runs the SDK's blocking PayTask on a new
 * thread, then posts the outcome to the main looper. Only resultStatus 9000 counts as success; any
 * other status passes the memo text to onFail.
 */
package com.renralin.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renralin.pay.weixin.ProductInfo;

import java.util.Map;

/**
 * Pays an order through Alipay. pay() returns at once; the result reaches the listener later on
 * the main thread, so the listener may be set after pay().
 */
public class Alipay {
    private Activity activity;
    private Map<Enum, String> info;
    private PayFinishListener listener;

    public Alipay(Activity activity, Map<Enum, String> info) {
        this.activity = activity;
        this.info = info;
    }

    public void pay() {
        // Each value is wrapped in double quotes and joined with &. For example, order id A1 and
        // price 0.01 give out_trade_no="A1"&...&total_fee="0.01". A missing key prints as null.
        final String order = "out_trade_no=\"" + info.get(ProductInfo.PRODUCT_ORDERID)
                + "\"&subject=\"" + info.get(ProductInfo.PRODUCT_NAME)
                + "\"&body=\"" + info.get(ProductInfo.PRODUCT_DETAIL)
                + "\"&total_fee=\"" + info.get(ProductInfo.PRODUCT_PRICE)
                + "\"&notify_url=\"" + info.get(ProductInfo.NOTIFY_URL) + "\"";
        // The Handler is bound to the main looper, so the listener always runs on the UI thread
        // whichever thread calls pay().
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                final String result = new PayTask(activity).pay(order, true);
                main.post(new Runnable() {
                    public void run() {
                        if ("9000".equals(field(result, "resultStatus"))) {
                            listener.onSuccess();
                        } else {
                            listener.onFail(field(result, "memo"));
                        }
                    }
                });
            }
        }.start();
    }

    /** The value of key={value} in an Alipay result string. */
    private static String field(String result, String key) {
        // Starts just past "key={" and stops at the next '}'. In "a={1};memo={x}", memo is found
        // at 6, start is 6+4+2=12 and the value is "x".
        int start = result.indexOf(key + "={") + key.length() + 2;
        return result.substring(start, result.indexOf('}', start));
    }

    public void setListener(PayFinishListener listener) {
        this.listener = listener;
    }
}
