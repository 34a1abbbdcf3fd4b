// Stand-in for the ad network's banner ad: no ad network is reachable here, so no banner is ever
// loaded (AdManager hands out none); the type exists for the throw-bottle screen's code.
package nb;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BannerAd {
    public interface AdListener {
        void onShow();

        void onError(String msg);

        void onClose();
    }

    public abstract void load(String adUnitId, Activity activity, ViewGroup container, Object options, AdListener listener);
}
