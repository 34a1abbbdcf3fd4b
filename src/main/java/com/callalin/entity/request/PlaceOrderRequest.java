/*
 * Mirrors PlaceCoinOrderRequest but names a premium plan instead of a coin package; the payment
 * type and device info fields are the same.
 */
package com.callalin.entity.request;

/**
 * Body of the request for placing a premium order.
 */
public class PlaceOrderRequest extends ApiRequest {

    // The plan to buy and how it is paid ("GOOGLEPLAY", "WX" or "ZFB").
    private String premiumTypeId;
    private String payType;
    /**
     * The deviceInfo value is free text sent with the order and is not checked here.
     */
    private String deviceInfo;

    public String getPremiumTypeId() {
        return premiumTypeId;
    }

    public void setPremiumTypeId(String premiumTypeId) {
        this.premiumTypeId = premiumTypeId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
