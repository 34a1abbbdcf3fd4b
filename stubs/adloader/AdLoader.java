// Stand-in for the ad network's interstitial loader: no ad network is reachable here, so no ad is
// ever loaded and getLoadedAd answers null (the interstitial screen then closes at once).
package adloader;

import ads.LoadedAd;

public class AdLoader {
    public static LoadedAd getLoadedAd() {
        return null;
    }
}
