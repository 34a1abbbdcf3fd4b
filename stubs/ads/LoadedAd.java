// Stand-in for the ad network's loaded interstitial ad: show adds a plain placeholder
// (pb.AdPlaceholder) to the given container and reports onShow (posted to the main thread); its
// close control removes it and reports onClosed.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import pb.AdPlaceholder;

public class LoadedAd {
    public interface Listener {
        void onClosed();

        void onAdClick();

        void onShow();
    }

    public void show(Activity activity, ViewGroup container, Listener listener) {
        AdPlaceholder.showIn(container, AdPlaceholder.CLOSE, listener::onClosed);
        new Handler(Looper.getMainLooper()).post(listener::onShow);
    }
}
