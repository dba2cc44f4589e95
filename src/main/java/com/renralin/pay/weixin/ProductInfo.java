package com.renralin.pay.weixin;

/**
 * Keys of the order info map handed to Alipay and WeixinPay.
 */
public enum ProductInfo {
    PRODUCT_NAME, PRODUCT_DETAIL, PRODUCT_PRICE, PRODUCT_ORDERID, NOTIFY_URL
}
