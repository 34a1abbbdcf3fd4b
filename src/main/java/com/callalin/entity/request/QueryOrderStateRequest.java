/*
 * Serves as the premium-order counterpart of QueryBuyCoinOrderStateRequest, with the same three
 * string fields and accessors.
 */
package com.callalin.entity.request;

/**
 * Body of the request for querying a premium order.
 */
public class QueryOrderStateRequest extends ApiRequest {

    // The premium order; Google Play orders also carry the store product and purchase token.
    private String orderId;
    /**
     * All three values are independent strings, and nothing here checks that the token belongs to
     * the product.
     */
    private String productId;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
