/*
 * Blocks entry behind fingerprint authentication and finishes with RESULT_OK on success, or
 * RESULT_CANCELED on back unless "is_going_home" was set. initView skips the prompt completely
 * when a success was stored under "success_time" less than 3 seconds earlier. Otherwise onResume
 * starts listening, with this activity as the callback, and onPause stops it. The AuthCallback
 * methods update tvState and shake it. A match stores the time and finishes 400 ms later. Device
 * lockout or failure stops listening and sets lockedOut, so later resumes do not start listening
 * again.
 */
package com.callalin.activities.lock

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.callalin.activities.base.BaseActivity
import com.callalin.lock.app.FingerprintUtil
import com.garverix.whisper.R
import com.tencent.bugly.crashreport.CrashReport
import fingerprint.FingerprintHelper
import ta.Analytics
import ta.AppPreferences
import utils.AppUtils
import utils.ThemeHelper

class AppFingerprintLockActivity : BaseActivity(), FingerprintHelper.AuthCallback {

    private lateinit var tvState: TextView
    private val successTimeKey = "success_time"
    private lateinit var layoutRoot: View
    private var goingHome: Boolean = false

    private var lockedOut: Boolean = false
    private var fingerprintHelper: FingerprintUtil? = null

    /**
     * True when the stored success time is under 3000 ms old. For example, stored 10_000 and now
     * 12_500 gives 2_500, so true. A missing key reads as 0, so the difference is the whole epoch
     * time and the result is false.
     */
    private fun isRecentlyUnlocked(): Boolean {
        val preference = AppPreferences.getInstance()
        val time = preference.getLong(successTimeKey, 0)
        val curTime = System.currentTimeMillis()
        val diff = curTime - time
        return diff < 3 * 1000
    }

    private fun onVerifySuccess() {
        // Exceptions from logging, setResult or finish go to CrashReport instead of propagating.
        try {
            Analytics.logEvent("finger_lock_verify_success", mActivity)
            setResult(RESULT_OK)
            finish()
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
        }

    }

    override fun onFingerprintSucceeded() {
        tvState.text = getString(R.string.pattern_correct)
        // The timestamp is written before the delayed finish, so a relaunch within 3 s passes
        // through initView without prompting; the 400 ms delay keeps the success text visible.
        AppPreferences.getInstance().putLong(successTimeKey, System.currentTimeMillis())
        tvState.postDelayed({
            onVerifySuccess()
        }, 400)

    }

    override fun onDeviceLocked() {
        tvState.text = getString(R.string.fingerprint_device_locked)
        playShakeAnimation()
        fingerprintHelper?.stopListening()
        // Setting lockedOut stops onResume from restarting listening for the rest of this
        // instance's life.
        lockedOut = true
        Analytics.logEvent("finger_lock_device_locked", mActivity)
    }

    override fun onNotMatch(failCount: Int) {
        tvState.text = getString(R.string.finger_not_match, failCount.toString())
        playShakeAnimation()

    }

    /**
     * isUnrecoverableError is not consulted; any failure locks out like onDeviceLocked.
     */
    override fun onFailed(isUnrecoverableError: Boolean) {
        lockedOut = true

        tvState.text = getString(R.string.fingerprint_unlock_fail)
        playShakeAnimation()
        fingerprintHelper?.stopListening()
        Analytics.logEvent("finger_lock_verify_error", mActivity)
    }

    private fun playShakeAnimation() {
        // Wrapped in runOnUiThread so the animation starts on the main thread whichever thread
        // calls this.
        runOnUiThread {
            val animation = AnimationUtils.loadAnimation(mActivity, R.anim.shake)
            tvState.startAnimation(animation)
        }
    }

    override fun initData() {
        fingerprintHelper = FingerprintUtil(this)
    }

    override fun initView() {
        // Finishing here returns before setContentView, so no lock UI is ever shown.
        if (isRecentlyUnlocked()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_app_fingerprint)
        goingHome = intent.getBooleanExtra("is_going_home", false)
        tvState = findViewById<TextView>(R.id.tv_state)!!
        layoutRoot = findViewById<View>(R.id.layout_root)!!

        // Light theme uses dark_green and dark mode uses lock_bg_night for the background.
        if (!ThemeHelper.isDarkMode(this)) {
            layoutRoot.setBackgroundColor(resources.getColor(R.color.dark_green))
        } else {
            layoutRoot.setBackgroundColor(resources.getColor(R.color.lock_bg_night))
        }
    }

    override fun recycleData() {
    }

    override fun onBackPressed() {
        // When going home, back opens the home screen without finishing or setting a result;
        // otherwise it cancels.
        if (goingHome) {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }

    }

    override fun onPause() {
        super.onPause()
        fingerprintHelper?.stopListening()
    }

    override fun onResume() {
        super.onResume()
        fingerprintHelper?.run {
            if (!lockedOut) {
                startListening(this@AppFingerprintLockActivity)
            }
        }
    }

}
