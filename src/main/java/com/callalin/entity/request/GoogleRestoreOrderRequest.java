/*
 * Bundles the three values a Google Play purchase check needs: the product id, the purchase token
 * and the app package.
 */
package com.callalin.entity.request;

/**
 * Identifies a Google Play purchase to be verified and restored by the server.
 */
public class GoogleRestoreOrderRequest extends ApiRequest {
    /**
     * Both store values are strings and stay null until set.
     */
    private String productId;
    private String purchaseToken;

    public String getProductId() {
        return productId;
    }

    /**
     * The token, not a local order id, identifies this purchase, because no order id is carried
     * here.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // The app the purchase was made in (the store verifies the token per package).
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
