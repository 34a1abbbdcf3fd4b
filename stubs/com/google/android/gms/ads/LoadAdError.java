// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (play-services-ads-api,
// not served). Every load succeeds here (see appopen.AppOpenAd), so none is ever made; the type
// is named by the app's load callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
