/*
 * Holds the order id plus the payment data for whichever channel was chosen.
 */
package com.callalin.entity.response;

/**
 * A placed order.
 */
public class PlaceOrderResp {
    /**
     * The only field with both a getter and a setter.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    // The payment the server prepared for the order. WX: the signed WeChat pay request. ZFB: the
    // signed Alipay order string. GOOGLEPLAY needs none (the store product is bought).
    private String appId;
    /**
     * appId through sign are the parts of the WeChat pay request; orderInfo holds the Alipay
     * string.
     */
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * A String here, unlike the long timestamps of other responses, because it is handed on as
     * text.
     */
    private String timeStamp;
    private String packageValue;
    private String sign;
    /**
     * Unused by the WeChat channel, just as the WeChat fields go unused for Alipay.
     */
    private String orderInfo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
