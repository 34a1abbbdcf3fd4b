/*
 * Shows a splash screen, may overlay a splash ad, then routes to the first real screen. setupViews
 * posts entranceRunnable on splashImage after 3500 ms, and the ad callbacks cancel or repost that
 * same runnable. The skip button, an ad close without a click, or onResume after an ad click each
 * post it again. selectEntrance sends a logged-in user to the disguise game, the lock screen or
 * HomeActivity, and anyone else to EntranceActivity. The lock screen's result returns through
 * onActivityResult, which opens home or finishes.
 */
package com.callalin.activities.sneaker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.callalin.activities.disguise.FlabbyBirdActivity
import com.callalin.activities.lock.AppFingerprintLockActivity
import com.callalin.activities.lock.AppPatternLockActivity
import com.callalin.lock.app.AppLockManager
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.widget.ConnectivityHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.LayoutSplash2Binding
import nb.SplashAd
import pb.AdManager
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils
import utils.ThemeHelper

class SplashActivity2 : Activity() {

    private val logTag = "SplashActivity34"

    private val requestCode = 101
    private lateinit var binding: LayoutSplash2Binding

    private var adClicked = false
    private val delayMillis = 3500
    /**
     * Set by an ad click so that onResume, on return from wherever the click led, runs the
     * entrance once.
     */
    private var pendingEntrance = false


    /**
     * One shared instance, so each removeCallbacks on splashImage cancels whichever post of it is
     * pending, whether the timeout or a repost.
     */
    private val entranceRunnable = Runnable { onTimeout() }


    private fun scheduleSplashAd() {
        // Premium users and offline devices get no ad; the 3500 ms timeout alone then leads to the
        // entrance.
        if (PremiumHelper.isPremium(this) || !ConnectivityHelper.isNetworkAvailable(this)) {
            return
        }
        // Defers the ad to a later main-thread message, after onCreate has returned.
        binding.adPlaceholder.post {
            this.showSplashAd()
        }
    }

    private fun onTimeout() {
        selectEntrance()
    }

    private fun showSplashAd() {
        // The default is false, so with no stored flag no ad shows and the pending timeout still
        // runs.
        val shouldShowAd = AppPreferences.getInstance().getBoolean("should_show_ad", false)
        if (!shouldShowAd) {
            AppUtils.logDebug(logTag, "should not show")
            return
        }
        // With no ad available the placeholder is hidden and the timeout stays scheduled.
        val splashAd = AdManager.getSplashAd() ?: run {
            binding.adPlaceholder.visibility = View.GONE
            return
        }

        AppUtils.logDebug(logTag, "splashAd is not null ")

        binding.skipButton.visibility = View.GONE

        binding.adLayout.visibility = View.VISIBLE
        try {
            splashAd.show(this, binding.adContainer, object : SplashAd.Listener {

                override fun onAdClosed() {
                    // Cancels any pending post before reposting, so a close yields one entrance
                    // rather than two.
                    binding.splashImage.removeCallbacks(entranceRunnable)
                    // only forward to entrance if user didn't click on splash
                    if (!adClicked) {
                        binding.splashImage.post(entranceRunnable)
                    }
                }

                override fun onAdClick() {
                    // A click hands the entrance to onResume instead of onAdClosed.
                    adClicked = true
                    pendingEntrance = true
                }

                override fun onShow() {
                    // Once the ad is on screen the timeout is cancelled, so only the close or
                    // click callbacks lead on from here.
                    binding.splashImage.removeCallbacks(entranceRunnable)
                    binding.skipButton.visibility = View.GONE
                    binding.adPlaceholder.visibility = View.GONE
                }

            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            // If showing throws, the entrance runs at once.
            selectEntrance()
        }


    }


    /**
     * Disguise is checked before app lock, so with both enabled the game opens. Only the
     * logged-out branch finishes here; the lock screen is started for a result and this activity
     * waits underneath it.
     */
    private fun selectEntrance() {
        when {
            UserHelper.isLoggedIn(this) -> {
                AppUtils.prepareActivity(this)
                when {
                    AppUtils.isDisguiseEnabled(this) -> {
                        openFlabbyBird()
                    }

                    AppLockManager.getInstance().isAppLockEnabled -> {
                        openLockScreen(this)
                    }

                    else -> {
                        openHome()
                    }
                }
            }

            else -> {
                val intent = Intent(this, EntranceActivity::class.java)
                startActivity(intent)
                finish()
                overridePendingTransition(
                    R.anim.activity_anim_fade_in,
                    R.anim.activity_anim_fade_out
                )
            }
        }
        AppUtils.logDebug(logTag, "selectEntrance ")
    }

    private fun initAppConfig() {
        ThemeHelper.applyTheme()
    }

    private fun setupViews() {
        binding.skipButton.visibility = View.GONE
        binding.adPlaceholder.visibility = View.GONE
        binding.splashImage.setImageResource(ThemeHelper.getSplashImageRes(this))
        binding.splashBackground.setBackgroundResource(
            ThemeHelper.getSplashBackgroundRes(this)
        )
        // Marks adClicked so a later onAdClosed does not post again, stores the go-premium flag
        // and runs the entrance on the next message.
        binding.skipButton.setOnClickListener {
            adClicked = true
            binding.splashImage.removeCallbacks(entranceRunnable)
            PremiumHelper.setGoPremium(this, true)
            binding.splashImage.post(entranceRunnable)
            Analytics.logEvent("prepage_from_splash", this)
        }



        initAppConfig()

        // The fallback: without any ad callback, the entrance runs 3500 ms after the views are set
        // up.
        binding.splashImage.postDelayed(entranceRunnable, delayMillis.toLong())
    }

    private fun openFlabbyBird() {
        val intent = Intent(this, FlabbyBirdActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // finish is posted with a 1 ms delay instead of running inline after startActivity.
        binding.splashImage.postDelayed({
            finish()
        }, 1)
    }
    private fun openLockScreen(activity: Activity){
        val fingerPrintEnabled = AppLockManager.getInstance().isFingerprintEnabled
        val patternSet = AppLockManager.getInstance().isPatternSet
        val intent = Intent()
        intent.putExtra("is_going_home", true)
        // The fingerprint screen opens only when fingerprint is on and no pattern is set.
        // Fingerprint on with a pattern set, or fingerprint off, both open the pattern screen.
        if (fingerPrintEnabled && !patternSet) {
            intent.setClass(activity, AppFingerprintLockActivity::class.java)
        } else {
            intent.setClass(activity, AppPatternLockActivity::class.java)
        }
        // Request code 101, which onActivityResult matches to choose between home and finishing.
        activity.startActivityForResult(intent, requestCode)
        activity.overridePendingTransition(R.anim.slide_up, R.anim.do_nothing)
    }


    protected fun initLayout() {
        // Lets the layout extend behind the status bar while keeping insets stable.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        overridePendingTransition(R.anim.activity_anim_fade_in, R.anim.activity_anim_fade_out)

        binding = DataBindingUtil.setContentView(this, R.layout.layout_splash2)
        setupViews()
        scheduleSplashAd()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.requestCode) {
            // -1 is Activity.RESULT_OK. Results -1 and 105 open home; any other, such as 0 for a
            // cancel, closes the splash.
            if (resultCode != -1 && resultCode != 105) {
                this.finish()
            } else {
                openHome()
            }
        }
    }



    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending entrance so it cannot start another screen after this activity is
        // destroyed.
        binding.splashImage.removeCallbacks(entranceRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (pendingEntrance) {
            // Cleared before posting, so later resumes do not repeat the entrance.
            pendingEntrance = false
            binding.splashImage.post(entranceRunnable)
        }
    }

}
