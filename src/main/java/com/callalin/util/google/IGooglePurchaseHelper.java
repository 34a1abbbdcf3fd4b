/*
 * Contract for a billing helper: callers register a PurchaseListener, start purchases, query
 * purchase history and in-app or subscription SKU details, and release it with destroy.
 */
package com.callalin.util.google;

import android.app.Activity;

import java.util.List;

public interface IGooglePurchaseHelper {

    void setPurchaseListener(PurchaseListener listener);

    void startPurchase(Activity activity, String productId, String skuType, int requestCode);

    void queryPurchaseHistory();

    void queryInAppSkuDetails(List<String> skuList, SkuDetailsQueryCallback callback);

    void querySubscriptionSkuDetails(List<String> skuList, SkuDetailsQueryCallback callback);

    void destroy();
}
