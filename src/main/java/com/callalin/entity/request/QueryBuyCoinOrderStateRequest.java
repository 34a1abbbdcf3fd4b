/*
 * Names a coin order by orderId and, for store purchases, adds the product id and purchase token.
 */
package com.callalin.entity.request;

/**
 * Asks for the state of a coin order; Google Play orders also carry the product id and purchase
 * token.
 */
public class QueryBuyCoinOrderStateRequest extends ApiRequest {
    private String orderId;
    /**
     * The productId and purchaseToken fields stay null unless set; QueryOrderStateRequest has the
     * same three fields for premium orders.
     */
    private String productId;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
