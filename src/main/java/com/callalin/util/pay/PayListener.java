/*
 * Payment flow callbacks: start, error text, and successful or recovered purchase results.
 */
package com.callalin.util.pay;

import payment.PayResultInfo;

public interface PayListener {
   void onStartPay();

   void onError(String error);

   void onPurchaseSuccess(PayResultInfo info);

   void onRecoverySuccess(PayResultInfo info);
}
