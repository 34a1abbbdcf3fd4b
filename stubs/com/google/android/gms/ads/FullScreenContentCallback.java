// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback
// (play-services-ads-api, not served).
package com.google.android.gms.ads;

/**
 * Lacks the real class's onAdImpression and onAdClicked callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
