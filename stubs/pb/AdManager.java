// Stand-in for the ad network's ad manager: no ad network is reachable here, so every getter
// hands out a freshly "loaded" stand-in ad of that kind; showing it shows a plain placeholder
// (pb.AdPlaceholder) and reports to the app's callbacks as a network does. Premium users are
// kept from ads by the app's own checks, not here.
package pb;

import nb.BannerAd;
import nb.CrossFadeFactory;
import nb.SplashAd;

public class AdManager {
    public static SplashAd getSplashAd() {
        return new SplashAd();
    }

    public static BannerAd getBannerAd() {
        return new BannerAd();
    }

    /** The loaded reward ad (out-of-shells sheet). */
    public static CrossFadeFactory getRewardAd() {
        return new CrossFadeFactory();
    }
}
