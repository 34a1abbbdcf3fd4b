// Stand-in for the ad network's reward-ad listener: nb.CrossFadeFactory reports onRewarded then
// onAdClose when its placeholder is closed, onAdFailedToShow when the ad was already shown.
package nb;

public interface RewardAdCallback {
    void onAdClick();

    void onAdClose();

    void onError(String message);

    void onRewarded();

    void onAdFailedToShow();
}
