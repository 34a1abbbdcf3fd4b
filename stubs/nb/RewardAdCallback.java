// Stand-in for the ad network's reward-ad listener: no reward ad is ever shown here (see
// nb.CrossFadeFactory), so nothing calls it; the type exists for the out-of-shells sheet.
package nb;

public interface RewardAdCallback {
    void onAdClick();

    void onAdClose();

    void onError(String message);

    void onRewarded();

    void onAdFailedToShow();
}
