// Stand-in for the ad network's loaded interstitial ad: none is ever loaded here (AdLoader hands
// out none); the type exists for the interstitial screen's code.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class LoadedAd {
    public interface Listener {
        void onClosed();

        void onAdClick();

        void onShow();
    }

    public abstract void show(Activity activity, ViewGroup container, Listener listener);
}
