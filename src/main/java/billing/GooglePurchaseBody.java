/*
 * Holds the three purchase fields sent for verification, filled either by the full constructor or
 * field by field through the no-argument constructor and setters.
 */
package billing;

/**
 * A Google Play purchase as the server verifies it: the product, the store's purchase token and
 * the store's order id (null for a purchase the store gave without one).
 */
public class GooglePurchaseBody {
    private String productId;
    private String purchaseToken;
    /**
     * Null when the store gave no order id; it is passed on as is.
     */
    private String orderId;

    public GooglePurchaseBody() {
    }

    public GooglePurchaseBody(String productId, String purchaseToken, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Leaves the purchase token out, so logging this object prints only the product and the
        // order id.
        return "GooglePurchaseBody{productId=" + productId + ", orderId=" + orderId + "}";
    }
}
