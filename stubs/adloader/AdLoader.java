// Stand-in for the ad network's interstitial loader: no ad network is reachable here, so each call
// hands out a freshly "loaded" stand-in interstitial (ads.LoadedAd, a plain placeholder).
package adloader;

import ads.LoadedAd;

public class AdLoader {
    public static LoadedAd getLoadedAd() {
        return new LoadedAd();
    }
}
