// Stand-in for the ad network's reward ad (the app's obfuscated name for it): show puts a plain
// full-screen placeholder (pb.AdPlaceholder) over the activity; when the user closes it the ad
// counts as watched and reports onRewarded, then onAdClose. An ad shows once: showing it again
// reports onAdFailedToShow.
package nb;

import android.app.Activity;
import android.view.ViewGroup;

import pb.AdPlaceholder;

public class CrossFadeFactory {
    private boolean shown;

    /** container: the app passes none; the placeholder is always full screen. */
    public void show(Activity activity, ViewGroup container, RewardAdCallback callback) {
        if (shown) {
            callback.onAdFailedToShow();
            return;
        }
        shown = true;
        AdPlaceholder.showFullScreen(activity, () -> {
        }, () -> {
            callback.onRewarded();
            callback.onAdClose();
        });
    }
}
