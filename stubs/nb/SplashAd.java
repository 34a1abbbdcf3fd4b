// Stand-in for the ad network's splash ad: show adds a plain placeholder (pb.AdPlaceholder) to the
// given container and reports onShow (posted to the main thread); it closes after a splash ad's
// usual 5 s, or at once on its Skip control, and then reports onAdClosed so the splash goes on.
package nb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import pb.AdPlaceholder;

public class SplashAd {
    /** How long the placeholder stays when not skipped. */
    public static final long DURATION_MILLIS = 5000;

    public interface Listener {
        void onAdClosed();

        void onAdClick();

        void onShow();
    }

    public void show(Activity activity, ViewGroup container, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable close = AdPlaceholder.showIn(container, AdPlaceholder.SKIP, listener::onAdClosed);
        main.post(listener::onShow);
        main.postDelayed(close, DURATION_MILLIS);
    }
}
