/*
 * Bottom sheet that offers three ways forward: opening the coin purchase screen, opening the
 * upgrade screen, or watching a rewarded ad. The ad path runs loadRewardAd, then requestAdReward
 * on reward, then applyPendingReward, then showRewardSuccess. pendingRewardShells links the
 * network callback to the fragment lifecycle. A grant that arrives while the sheet is not resumed
 * is held until onResume. The success state locks every control, counts the reward up, plays a
 * sound and dismisses the sheet.
 */
package com.callalin.activities.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callalin.activities.charge.BuyCoinActivity
import com.callalin.activities.premium.UpgradeActivity
import com.callalin.entity.request.ApiRequest
import com.garverix.whisper.R
import com.tencent.bugly.crashreport.CrashReport
import ha.ApiException
import kotlinx.coroutines.launch
import nb.CrossFadeFactory
import nb.RewardAdCallback
import network.ApiClient
import network.ApiObserver
import pb.AdManager
import utils.AppUtils
import ta.MessageConfigManager
import ta.RewardAdHelper

class OutOfShellsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var purchaseButton: Button
    private lateinit var watchAdButton: Button
    private lateinit var upgradeVipButton: Button
    private lateinit var costLabel: TextView
    private lateinit var closeButton: ImageButton
    private lateinit var loadingIndicator: ProgressBar
    /**
     * Shells granted but not yet shown. It is set on a successful claim and cleared by
     * applyPendingReward, so the success animation runs once per grant even if both the callback
     * and onResume try to apply it.
     */
    private var pendingRewardShells: Int? = null
    private var rewardAd: CrossFadeFactory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.layout_out_of_shells_bottom_sheet, container, false)
        // The non-null assertions make a layout without any of these ids fail here, when the view
        // is created.
        purchaseButton = root.findViewById(R.id.btn_purchase)!!
        watchAdButton = root.findViewById(R.id.btn_watch_ad)!!
        upgradeVipButton = root.findViewById(R.id.btn_upgrade_vip)!!
        costLabel = root.findViewById(R.id.tv_cost_label)!!
        closeButton = root.findViewById(R.id.btn_close)!!
        loadingIndicator = root.findViewById(R.id.loading_indicator)!!

        purchaseButton.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    BuyCoinActivity::class.java
                )
            )
            dismiss()
        }

        // watch ad stays hidden unless a reward ad is ready
        watchAdButton.visibility = View.GONE

        // The button is made visible and wired only when the readiness check returns true, so
        // without a preloaded ad it stays GONE.
        lifecycleScope.launch {
            val has_preloaded_ad =
                RewardAdHelper.isRewardAdReady(requireContext())

            if (has_preloaded_ad) {
                watchAdButton.visibility = View.VISIBLE
                watchAdButton.setOnClickListener {
                    loadRewardAd()
                }
            }
        }

        upgradeVipButton.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    UpgradeActivity::class.java
                )
            )
            dismiss()
        }

        closeButton.setOnClickListener {
            dismiss()
        }

        updateCostLabels()

        return root
    }

    /**
     * Picks up a reward that was granted while another screen (such as the ad) covered the sheet.
     */
    override fun onResume() {
        super.onResume()
        applyPendingReward()
    }

    private fun updateCostLabels() {
        val configs = MessageConfigManager.configs
        // When messagingRules is missing, both labels show 0.
        val rewardPerAd = configs.messagingRules?.rewardPerAdShells ?: 0
        watchAdButton.text = String.format(getString(R.string.watch_ad_to_earn_coins), rewardPerAd)

        val cost = configs.messagingRules?.costPerMessageShells ?: 0
        costLabel.text = String.format(getString(R.string.free_messages_used_up), cost)
    }

    private fun loadRewardAd() {
        // Controls are locked before the ad is fetched, and every failure path below calls
        // restoreButtons to unlock them.
        disableButtons()

        rewardAd = AdManager.getRewardAd()
        if (rewardAd == null) {
            restoreButtons()
            return
        }

        // Set by onRewarded so that the later onAdClose leaves the buttons locked while the claim
        // and success animation proceed.
        var rewarded = false
        rewardAd?.show(requireActivity(), null, object : RewardAdCallback {
            override fun onAdClick() {}

            override fun onAdClose() {
                if (!rewarded) {
                    restoreButtons()
                }
            }

            override fun onError(message: String?) {
                restoreButtons()
                AppUtils.showToast(context, getContext()?.getString(R.string.no_reward_ad_available))
            }

            override fun onRewarded() {
                rewarded = true
                requestAdReward()
            }

            override fun onAdFailedToShow() {
                restoreButtons()
            }
        })
    }

    private fun disableButtons() {
        loadingIndicator.visibility = View.VISIBLE
        watchAdButton.visibility = View.INVISIBLE
        purchaseButton.isEnabled = false
        upgradeVipButton.isEnabled = false
    }

    private fun restoreButtons() {
        loadingIndicator.visibility = View.GONE
        watchAdButton.visibility = View.VISIBLE
        purchaseButton.isEnabled = true
        upgradeVipButton.isEnabled = true
    }

    private fun requestAdReward() {
        val req = ApiRequest()
        AppUtils.prepareRequest(req)

        ApiClient.getApi().claimAdReward(req)
            .compose(ApiClient.applySchedulers())
            .subscribe(
                ApiObserver(
                    { _: Any? ->
                        lifecycleScope.launch {
                            // Runs only after the server accepts the claim, and preloads the next
                            // ad before recording the reward.
                            val context = requireContext();

                            RewardAdHelper.preloadRewardAd(context)

                            val configs = MessageConfigManager.configs
                            // The count shown comes from local config; the server response body is
                            // ignored.
                            val rewardedShells = configs.messagingRules?.rewardPerAdShells ?: 0
                            pendingRewardShells = rewardedShells
                            // When not resumed, the value waits in pendingRewardShells until
                            // onResume applies it.
                            if (isResumed) {
                                applyPendingReward()
                            }
                        }
                    },
                    { _: ApiException ->
                        AppUtils.showToast(
                            context,
                            getContext()?.getString(R.string.fail_to_get_ad_reward)
                        )
                        // On a failed claim the sheet closes instead of restoring the buttons.
                        dismissIfAdded()
                    }
                ))
    }

    private fun applyPendingReward() {
        pendingRewardShells?.let { shells ->
            showRewardSuccess(shells)
            pendingRewardShells = null
        }
    }

    private fun showRewardSuccess(rewardedShells: Int) {
        // disable interaction and show success state
        watchAdButton.isClickable = false
        watchAdButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.button_success_background)
        watchAdButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.indicator_orange2))

        // disable all buttons during the success state
        purchaseButton.isEnabled = false
        upgradeVipButton.isEnabled = false
        closeButton.isEnabled = false
        // Also blocks back press and outside taps, so the sheet cannot be dismissed mid-animation.
        isCancelable = false

        // With rewardedShells = 10, the label counts through 1…10 over 1.5 s.
        val animator = ValueAnimator.ofInt(1, rewardedShells)
        animator.duration = 1500
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            watchAdButton.text = String.format(getString(R.string.reward_granted_format), value)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // play success sound
                try {
                    // A failure to create or play the sound is reported to the crash reporter and
                    // does not stop the dismissal below.
                    MediaPlayer.create(context, R.raw.reward_ad).start()
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }

                // wait a bit before closing
                Handler(Looper.getMainLooper()).postDelayed({
                    // The sheet closes about 3.5 s after the animation starts. The dismissIfAdded
                    // guard covers the case where the fragment was removed in the meantime.
                    dismissIfAdded()
                }, 2000)
            }
        })
        animator.start()
    }

    private fun dismissIfAdded() {
        try {
            // Dismissing only while attached avoids calling dismiss on a detached fragment, and
            // any exception is reported to the crash reporter rather than rethrown.
            if (isAdded) {
                dismiss()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }
}
