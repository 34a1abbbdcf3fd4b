/*
 * Names the coin package by buyCoinId and adds the payment channel and device details. All three
 * are strings and stay null until set.
 */
package com.callalin.entity.request;

/**
 * Places an order for one coin package; payType is "GOOGLEPLAY", "WX" or "ZFB".
 */
public class PlaceCoinOrderRequest extends ApiRequest {
    private String buyCoinId;
    private String payType;
    /**
     * The deviceInfo value is free text passed through unchanged; PlaceOrderRequest carries the
     * same field for premium orders.
     */
    private String deviceInfo;

    public String getBuyCoinId() {
        return buyCoinId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getPayType() {
        return payType;
    }

    public void setBuyCoinId(String buyCoinId) {
        this.buyCoinId = buyCoinId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
