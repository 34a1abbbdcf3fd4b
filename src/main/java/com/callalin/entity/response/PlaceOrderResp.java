package com.callalin.entity.response;

/**
 * A placed order.
 */
public class PlaceOrderResp {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
