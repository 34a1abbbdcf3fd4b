// Stand-in for the ad network's reward ad (the app's obfuscated name for it): no ad network is
// reachable here, so pb.AdManager hands none out; the type exists for the out-of-shells sheet.
package nb;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class CrossFadeFactory {
    public abstract void show(Activity activity, ViewGroup container, RewardAdCallback callback);
}
