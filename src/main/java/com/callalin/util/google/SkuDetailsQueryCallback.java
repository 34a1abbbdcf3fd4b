/*
 * Receives a SKU details query result: the details list, or an error code and message.
 */
package com.callalin.util.google;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsQueryCallback {
   void onSkuDetailsResponse(List<? extends SkuDetails> skuDetailsList);

   void onError(int responseCode, String msg);
}
