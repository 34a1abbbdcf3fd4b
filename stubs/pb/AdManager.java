// Stand-in for the ad network: no ad network is reachable here, so no ad is ever loaded and every
// getter answers null; the screens then go on without ads.
package pb;

import nb.BannerAd;
import nb.SplashAd;

public class AdManager {
    public static SplashAd getSplashAd() {
        return null;
    }

    public static BannerAd getBannerAd() {
        return null;
    }

    /** The loaded reward ad: none (out-of-shells sheet). */
    public static nb.CrossFadeFactory getRewardAd() {
        return null;
    }
}
