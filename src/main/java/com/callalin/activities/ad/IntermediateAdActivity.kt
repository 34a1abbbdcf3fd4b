/*
 * Shows an already loaded ad between screens and closes itself as soon as the ad flow ends.
 * onCreate binds the layout, wires the premium button and then starts the flow. The flow finishes
 * at once when PremiumHelper.isPremium is true, when the should_show_ad preference is false, or
 * when AdLoader has no loaded ad. Otherwise a timeout is posted on contentLayout and the ad is
 * shown. onShow cancels that timeout, onClosed finishes after 100 ms, and a click sets adClicked
 * so that the next onResume finishes.
 */
package com.callalin.activities.ad

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import adloader.AdLoader
import ads.LoadedAd
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityIntermediateAdBinding
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils
import utils.ThemeHelper

class IntermediateAdActivity : Activity() {

    private val tag = "IntermediateAdActivity"
    private var adClicked = false
    private var premiumRequested = false
    /**
     * Milliseconds the ad has to report onShow before timeoutRunnable closes the screen; it is
     * converted to Long when posted.
     */
    private val delayMillis = 3500
    private lateinit var binding: ActivityIntermediateAdBinding

    // Closes the screen when the ad has not been shown in time
    private val timeoutRunnable = Runnable {
        finishIfAlive()
    }

    private fun finishIfAlive() {
        if (AppUtils.isActivityValid(this)) {
            finish()
        }
    }

    private fun initAdFlow() {
        if (PremiumHelper.isPremium(this)) {
            finish()
            return
        }
        // Posted before showAd, so the timeout also covers an ad that never calls back; onShow
        // removes it through the same contentLayout view.
        binding.contentLayout.postDelayed(timeoutRunnable, delayMillis.toLong())
        showAd()
    }

    private fun showAd() {
        if (!AppPreferences.getInstance().getBoolean("should_show_ad", false)) {
            finish()
            return
        }

        // If getLoadedAd returns null, the Elvis branch finishes the screen instead of leaving an
        // empty page open.
        AdLoader.getLoadedAd()?.let { ad ->
            binding.contentLayout.visibility = View.VISIBLE
            ad.show(this, binding.adContainer, object : LoadedAd.Listener {
                override fun onClosed() {
                    AppUtils.logDebug(tag, "go home")
                    // The finish runs 100 ms later, posted on contentLayout, rather than inside
                    // the ad's close callback.
                    binding.contentLayout.postDelayed({ finish() }, 100)
                }

                override fun onAdClick() {
                    adClicked = true
                }

                override fun onShow() {
                    // Ignores a late show once isActivityValid reports false, leaving the timeout
                    // and button untouched.
                    if (!AppUtils.isActivityValid(this@IntermediateAdActivity)) return
                    binding.contentLayout.removeCallbacks(timeoutRunnable)
                    binding.premiumButton.visibility = View.GONE
                }
            })
        } ?: finish()
    }

    private fun setupViews() {
        binding.contentLayout.setBackgroundResource(ThemeHelper.getBackgroundRes(this))
        // Routes logged-in users to the upgrade screen and only flags premium for others, then
        // logs the event and closes this screen either way.
        binding.premiumButton.setOnClickListener { view ->
            premiumRequested = true
            if (UserHelper.isLoggedIn(this)) {
                PremiumHelper.openUpgrade(this)
            } else {
                PremiumHelper.setGoPremium(this, true)
            }
            Analytics.logEvent("prepage_from_splash", this)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        AppUtils.logDebug(tag, "calling finish")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intermediate_ad)

        overridePendingTransition(R.anim.activity_anim_fade_in, R.anim.activity_anim_fade_out)

        setupViews()

        initAdFlow()
    }

    override fun onResume() {
        super.onResume()
        if (adClicked) {
            // Reset before finishing, so a repeated resume does not act on the same click twice.
            adClicked = false
            finish()
        }
    }
}
