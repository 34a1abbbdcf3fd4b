package com.garverix.ad.google;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.AdCallbacks;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  /**
   * Static, so the flag is shared by every instance in the process.
   */
  private static boolean showing = false;
  private Activity activityToShow;
  private AdCallbacks.FallbackCallback fallbackCallback;

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private final Application application;
  private String adUnitId = "";

  private Activity currentActivity;

  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;

  public AppOpenManager(Application myApplication) {
    this.application = myApplication;
    this.application.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
  }

  /** Request an ad. */
  public void loadAd() {
    // Do not load ad if there is an unused ad.
    if (isAdAvailable()) {
      return;
    }

    // A load failure leaves appOpenAd null, so the next show attempt only triggers another load.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {

          @Override
          public void onAdLoaded(@NonNull AppOpenAd ad) {
            // Called when an app open ad has loaded.
            appOpenAd = ad;
            loadTime = (new Date()).getTime();
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Called when an app open ad has failed to load.
          }
        };
    AdRequest request = buildAdRequest();
    // adUnitId starts empty and is only set by showAdForActivity, so a load before that call uses
    // an empty id.
    AppOpenAd.load(
            application, this.adUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  /** Check if ad was loaded less than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // With loadTime 0 the difference is huge, so nothing counts as fresh before a load.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    // Ads older than 4 hours, that is 14,400,000 ms, are treated as unavailable.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public void showAdIfAvailable() {

    String.format("isShowing %s isAdAvailable %s ", showing, isAdAvailable());
    // If the app open ad is already showing, do not show the ad again.
    if (showing || !isAdAvailable()) {
      loadAd();
      return;
    }

    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            appOpenAd = null;
            showing = true;
          }
          // Keeps the fallback from running more than once for this callback instance.
          private Boolean isTriggerFallback = false;
          @Override
          public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Called when fullscreen content failed to show.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            appOpenAd = null;
            // Clear the flag, because no dismissal follows a failed show.
            showing = false;
            if (!isTriggerFallback) {
              if (fallbackCallback != null) {
                fallbackCallback.onFallback();
              }
              isTriggerFallback = true;
            }
          }

          @Override
          public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            // Set the reference to null so isAdAvailable() returns false.
            showing = false;
            AppOpenManager.this.activityToShow = null;
            appOpenAd = null;
          }
        };
    // Needs a live activity to show in; otherwise the caller's fallback runs and the loaded ad is
    // kept.
    if (this.activityToShow == null ||
            this.activityToShow.isFinishing() ||  this.activityToShow.isDestroyed()){
      if (this.fallbackCallback != null) {
        this.fallbackCallback.onFallback();
      }
      return;
    }

    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    appOpenAd.show(this.activityToShow);
  }

  /**
   * Stores the target activity, callback and unit id before trying, because the show and load
   * paths read these fields.
   */
  public void showAdForActivity(Activity activity, String adId, AdCallbacks.FallbackCallback callback){
    this.activityToShow = activity;
    this.fallbackCallback = callback;
    this.adUnitId = adId;
    showAdIfAvailable();
  }

  /** Creates and returns ad request. */
  private AdRequest buildAdRequest() {
    return new AdRequest.Builder().build();
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {

  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    new StringBuilder().append("onActivityDestroyed =").append(activity.getClass().getCanonicalName());
    currentActivity = null;
  }
}
