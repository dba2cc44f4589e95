/*
 * Sends a WeChat pay request built from the info map. The order id becomes the prepay id, and the
 * name, price and notify URL are packed into extData.
 */
package com.renralin.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renralin.context.AppContext;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays an order through WeChat. A success sets AppContext.wenxin_pay to 1, which the paying
 * screen reads when it resumes.
 */
public class WeixinPay {
    public static final String APP_ID = "wx_renralin";

    private Map<Enum, String> info;

    public WeixinPay(Context context, Map<Enum, String> info) {
        this.info = info;
    }

    public void pay() {
        // The reply handler runs on the main looper. Only a result code of ERR_OK changes
        // AppContext.wenxin_pay, so any other result leaves it as it was.
        IWXAPI api = WXAPIFactory.createWXAPI(APP_ID, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == IWXAPI.ERR_OK) {
                    AppContext.wenxin_pay = 1;
                }
            }
        });
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = info.get(ProductInfo.PRODUCT_ORDERID);
        // Joined with |; for example, name Math, price 99.5 and url u give Math|99.5|u.
        req.extData = info.get(ProductInfo.PRODUCT_NAME) + "|" + info.get(ProductInfo.PRODUCT_PRICE)
                + "|" + info.get(ProductInfo.NOTIFY_URL);
        api.sendReq(req);
    }
}
