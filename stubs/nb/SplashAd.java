// Stand-in for the ad network's splash ad: no ad network is reachable here, so no splash ad is
// ever loaded (AdManager hands out none); the type exists for the splash screen's code.
package nb;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class SplashAd {
    public interface Listener {
        void onAdClosed();

        void onAdClick();

        void onShow();
    }

    public abstract void show(Activity activity, ViewGroup container, Listener listener);
}
