/*
 * Callbacks for billing connection start, coded errors, acknowledged or recovered purchases, and
 * finished product queries.
 */
package com.callalin.util.google;

import billing.GooglePurchaseBody;

public interface PurchaseListener {
   void onStartConnect();

   void onError(int responseCode, String msg);

   void onPurchaseAcknowledged(GooglePurchaseBody transRes);

   void onRecoverySuccess(GooglePurchaseBody transRes);

   void onProductQueried();
}
