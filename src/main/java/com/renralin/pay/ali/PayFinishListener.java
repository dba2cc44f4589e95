package com.renralin.pay.ali;

/**
 * Told on the main thread how an Alipay payment ended.
 */
public interface PayFinishListener {
    void onSuccess();

    void onFail(String errorMessage);
}
