// Stand-in for the ad network's banner ad: load adds a plain placeholder (pb.AdPlaceholder) to
// the given container once "loaded" (posted to the main thread) and reports onShow; its close
// control removes it and reports onClose.
package nb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import pb.AdPlaceholder;

public class BannerAd {
    public interface AdListener {
        void onShow();

        void onError(String msg);

        void onClose();
    }

    public void load(String adUnitId, Activity activity, ViewGroup container, Object options, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdPlaceholder.showIn(container, AdPlaceholder.CLOSE, listener::onClose);
            listener.onShow();
        });
    }
}
