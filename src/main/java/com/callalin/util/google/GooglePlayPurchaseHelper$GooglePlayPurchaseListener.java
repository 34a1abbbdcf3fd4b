package com.callalin.util.google;

import com.android.billingclient.api.Purchase;

/*
 Google play purchase listener.*/
public interface GooglePlayPurchaseHelper$GooglePlayPurchaseListener {

  // when you have purchased a product successfully
  void onPurchaseSuccess(Purchase purchase);

  // a previous purchase has been recovered successfully
  void onRecoverSuccess();

  // you have successfully acknowledged or consumed one product
  void onConsumeOrAcknowledgeSuccess();

  // you have successfully queried product details
  void onProductQueried();

  // connecting to google service has started
  void onStartConnect();

  // other messages
  void onOtherMessage(int code, String message);
}
