// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads-api,
// not served). A request carries no options here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
