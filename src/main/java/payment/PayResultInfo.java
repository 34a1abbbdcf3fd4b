/*
 * An immutable pair fixed at construction. Because data is an Object, a reader must check payType
 * before casting data to the payload that type carries.
 */
package payment;

/**
 * What a payment channel reports back: the pay type ("GOOGLEPLAY", "WX" or "ZFB") and its payload
 * (a billing.GooglePurchaseBody for Google Play, the server order id for WX and ZFB).
 */
public class PayResultInfo {
    private final String payType;
    private final Object data;

    public PayResultInfo(String payType, Object data) {
        this.payType = payType;
        this.data = data;
    }

    public String getPayType() {
        return payType;
    }

    public Object getData() {
        return data;
    }
}
