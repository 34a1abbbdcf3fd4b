package ta

import android.content.Context
import pb.AdManager

/**
 * Whether a reward ad is loaded and ready to show (the out-of-shells sheet offers it only then).
 */
object RewardAdHelper {
    @JvmStatic
    suspend fun isRewardAdReady(context: Context): Boolean {
        return AdManager.getRewardAd() != null
    }

    /** Asks for the next reward ad; the ad network loads it in the background when it can. */
    @JvmStatic
    fun preloadRewardAd(context: Context) {
        AdManager.getRewardAd()
    }
}
