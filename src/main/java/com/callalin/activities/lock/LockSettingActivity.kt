/*
 * Settings screen that turns the fingerprint lock and the pattern lock on or off through
 * AppLockManager. initView reads the current state, shows each row as on or off via
 * updateLockState, and picks the fingerprint row's click action from the hardware and enrolment
 * checks. onClick routes row taps to toggleFingerprintLock or togglePatternLock. Changing the
 * fingerprint lock needs a fingerprint dialog. When a pattern exists, enabling fingerprint first
 * verifies the pattern in AppPatternLockActivity, and onActivityResult then opens the dialog.
 * Pattern edits go through PatternPreferencesActivity, and the pattern state is read again when it
 * returns.
 */
package com.callalin.activities.lock

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callalin.activities.base.BaseVmActivity
import com.callalin.lock.app.AppLockManager
import com.callalin.lock.app.FingerprintUtil
import com.callalin.lock.app.PatternPreferencesActivity
import com.callalin.widget.dialog.FingerprintAuthenticationDialogFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityLockSettingBinding
import toast.ToastUtils
import utils.ThemeHelper

class LockSettingActivity : BaseVmActivity(), View.OnClickListener {

    /**
     * Request codes let onActivityResult tell pattern editing apart from pattern verification.
     */
    private val requestSetPattern = 101

    private val requestVerifyPattern = 102
    private var fingerprintHelper: FingerprintUtil? = null
    private lateinit var mBinding: ActivityLockSettingBinding

    private fun toggleFingerprintLock() {
        val fingerprintEnabled = AppLockManager.getInstance().isFingerprintEnabled()
        val patternEnabled = AppLockManager.getInstance().isPatternSet()
        // Fingerprint on: disabling needs a successful fingerprint check; onError leaves
        // everything unchanged.
        if (fingerprintEnabled) {
            showFingerprintDialog(object : FingerprintAuthenticationDialogFragment.Callback {
                override fun onAuthenticated() {
                    val lockSettings = AppLockManager.getInstance().getLockSettings()
                    lockSettings.disableFingerprintLock()
                    updateLockState(mBinding.ivArrowFinger, mBinding.tvFingerState, false)
                }

                override fun onError() {

                }
            }, getString(R.string.verify_fingerprint_to_disable_lock))

        } else if (patternEnabled) {
            // Fingerprint off but pattern set: the pattern is verified first, with
            // show_finger_print passed as false, and enabling resumes in onActivityResult only on
            // RESULT_OK.
            val intent = Intent()
            intent.setClass(mActivity, AppPatternLockActivity::class.java)
            intent.putExtra("show_finger_print", false)
            startActivityForResult(intent, requestVerifyPattern)
        } else {
            // Neither lock set: a fingerprint check alone enables the fingerprint lock.
            showFingerprintDialog(object : FingerprintAuthenticationDialogFragment.Callback {
                override fun onAuthenticated() {
                    val lockSettings = AppLockManager.getInstance().getLockSettings()

                    lockSettings.enableFingerprintLock()
                    updateLockState(mBinding.ivArrowFinger, mBinding.tvFingerState, true)
                }

                override fun onError() {

                }
            }, getString(R.string.verify_fingerprint_to_enable_lock))
        }
    }

    private fun togglePatternLock() {
        val fingerprintEnabled = AppLockManager.getInstance().isFingerprintEnabled()
        val patternEnabled = AppLockManager.getInstance().isPatternSet()

        // An existing pattern goes straight to PatternPreferencesActivity; with no pattern but
        // fingerprint on, a fingerprint check must pass first.
        if (patternEnabled) {
            val intent = Intent(mActivity, PatternPreferencesActivity::class.java)
            startActivityForResult(intent, requestSetPattern)
        } else {
            if (fingerprintEnabled) {
                showFingerprintDialog(object : FingerprintAuthenticationDialogFragment.Callback {
                    override fun onAuthenticated() {
                        val intent = Intent(mActivity, PatternPreferencesActivity::class.java)
                        startActivityForResult(intent, requestSetPattern)
                    }

                    override fun onError() {

                    }
                }, getString(R.string.fingerprint_description))
            } else {
                val intent = Intent(mActivity, PatternPreferencesActivity::class.java)
                startActivityForResult(intent, requestSetPattern)
            }
        }
    }

    private fun finishWithResult(view: View) {
        // The title's back button and onBackPressed both report RESULT_OK, whatever was changed.
        setResult(RESULT_OK)
        finish()
    }

    private fun openFingerprintSettings(view: View) {
        // Opens the general Settings screen with request code 0, which onActivityResult does not
        // handle, and shows a toast telling the user to set up a fingerprint.
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivityForResult(intent, 0)
        ToastUtils.show(mActivity, getString(R.string.go_to_set_up_fingerprint))
    }

    private fun showFingerprintDialog(callback: FingerprintAuthenticationDialogFragment.Callback, title: String) {
        val fragment = FingerprintAuthenticationDialogFragment()
        // setCallback returns the object whose setTitle is chained, so the callback and title are
        // both set before show.
        fragment.setCallback(callback)
                .setTitle(title)
        fragment.show(fragmentManager, "FingerprintAuthenticationDialogFragment")
    }

    private fun updateLockState(arrow: ImageView, stateView: TextView, isOn: Boolean) {
        // On uses the turn_on text in the theme colour with the primary arrow; off uses turn_off
        // in grey_ac with the grey arrow.
        if (isOn) {
            stateView.text = getString(R.string.turn_on)
            stateView.setTextColor(ThemeHelper.getThemeColor(this))
            arrow.setImageResource(R.drawable.ic_arrow_right_primary)
        } else {
            stateView.text = getString(R.string.turn_off)
            stateView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_ac))
            arrow.setImageResource(R.drawable.ic_arrow_right_grey)
        }
    }

    override fun initData() {
        fingerprintHelper = FingerprintUtil(this)
    }

    override fun initView() {

        // The binding is inflated first because every later step in initView goes through
        // mBinding.
        mBinding = inflateBinding(this, R.layout.activity_lock_setting)
        mBinding.layoutTitle.tvTitle.setText(R.string.set_lock_title)
        mBinding.layoutTitle.ivBack.setOnClickListener { v -> finishWithResult(v) }

        // With fingerprint already enabled, the row stays clickable without checking the hardware,
        // so it can still be turned off.
        if (AppLockManager.getInstance().isFingerprintEnabled()) {
            mBinding.layoutFingerprint.setOnClickListener(this)
            updateLockState(mBinding.ivArrowFinger, mBinding.tvFingerState, true)
        } else {
            val helper = fingerprintHelper
            // Needs fingerprintHelper from initData; if it is still null, the !! throws.
            if (helper!!.isHardwareDetected()) {
                // Enrolled fingerprints make the row a toggle; hardware without any enrolled
                // fingerprint sends the tap to settings; no hardware disables the row and dims it
                // to half alpha.
                if (helper.hasEnrolledFingerprints()) {
                    updateLockState(mBinding.ivArrowFinger, mBinding.tvFingerState, false)
                    mBinding.layoutFingerprint.setOnClickListener(this)
                } else {
                    mBinding.layoutFingerprint.setOnClickListener { v -> openFingerprintSettings(v) }
                }
            } else {
                mBinding.layoutFingerprint.setOnClickListener(null)
                mBinding.layoutFingerprint.setEnabled(false)
                mBinding.layoutFingerprint.setAlpha(0.5f)
                mBinding.tvFingerState.text = getString(R.string.finger_print_lock_not_support)
            }
        }

        if (AppLockManager.getInstance().isPatternSet()) {
            updateLockState(mBinding.ivArrowPattern, mBinding.tvPatternState, true)
        } else {
            updateLockState(mBinding.ivArrowPattern, mBinding.tvPatternState, false)
        }
        // The pattern row is clickable in every state.
        mBinding.layoutPattern.setOnClickListener(this)
    }

    override fun recycleData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Pattern verification continues to the enable dialog only on RESULT_OK; any other result
        // leaves the fingerprint lock off.
        if (requestCode == requestVerifyPattern) {
            if (resultCode == RESULT_OK) {
                showFingerprintDialog(object : FingerprintAuthenticationDialogFragment.Callback {
                    override fun onAuthenticated() {
                        updateLockState(mBinding.ivArrowFinger, mBinding.tvFingerState, true)
                        AppLockManager.getInstance().getLockSettings()
                                .enableFingerprintLock()
                    }

                    override fun onError() {

                    }
                }, getString(R.string.verify_fingerprint_to_enable_lock))
            }
        } else if (requestCode == requestSetPattern) {
            // The pattern state is read again whatever resultCode is, since the preferences screen
            // may have set or cleared it.
            updateLockState(mBinding.ivArrowPattern, mBinding.tvPatternState, AppLockManager.getInstance().isPatternSet())
        }

    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // A null view is ignored; only the two row ids dispatch, and any other id does nothing.
        v?.run {
            val id = v.id
            if (id == R.id.layout_fingerprint) {
                toggleFingerprintLock()
            } else if (id == R.id.layout_pattern) {
                togglePatternLock()
            }
        }
    }
}
