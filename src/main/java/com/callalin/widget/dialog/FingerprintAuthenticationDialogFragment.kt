/*
 * Shows a fingerprint prompt and reacts to the results that FingerprintUtil delivers through
 * FingerprintHelper.AuthCallback. Listening starts in onResume and stops in onPause, so scanning
 * follows the dialog's foreground state. Each outcome updates the icon and status text in the
 * bound layout. A mismatch or failure shows a warning that clearErrorRunnable resets after a
 * delay. Success shows a confirmation, then dismisses the dialog and calls the Callback after its
 * own delay. The hasFailed flag decides whether the reset also closes the dialog. setCallback and
 * setTitle return this so they can be chained before showing.
 */
package com.callalin.widget.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import fingerprint.FingerprintHelper
import com.callalin.lock.app.FingerprintUtil
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FingerprintDialogContainerBinding
import com.tencent.bugly.crashreport.CrashReport
import ta.Analytics
import utils.AppUtils

class FingerprintAuthenticationDialogFragment : DialogFragment(), FingerprintHelper.AuthCallback {

    /**
     * A warning stays visible for 1600 ms before resetHintState runs, and a success message stays
     * for 1300 ms before dismissAuthenticated runs.
     */
    private val errorDelayMillis: Long = 1600
    private val successDelayMillis: Long = 1300

    private lateinit var cancelButton: Button
    private lateinit var fingerprintContainer: View
    private var callback: Callback? = null

    private val tag = "FingerprintAuthenticationDialogFragment"

    private lateinit var fingerPrintUtil : FingerprintUtil
    private lateinit var mBinding : FingerprintDialogContainerBinding
    /**
     * true : 失败后重置提示时关闭对话框 ； false ： 未匹配，可继续验证
     */
    @Volatile
    private var hasFailed: Boolean = false
    /**
     * One shared instance lets removeCallbacks cancel a pending reset, both before a new one is
     * posted and when success arrives.
     */
    private val clearErrorRunnable = Runnable { resetHintState() }
    private var title: String? = ""

    /**
     * Restores the idle hint color, text and icon. If hasFailed is true, it dismisses the dialog
     * instead of waiting for another try. Any exception goes to the crash reporter.
     */
    private fun resetHintState() {
        try {
            mBinding.fingerprintContent.fingerprintStatus.setTextColor(ContextCompat.getColor(activity,R.color.hint_color))
            mBinding.fingerprintContent.fingerprintStatus.text = mBinding.fingerprintContent.fingerprintStatus.resources.getString(R.string.fingerprint_hint)
            mBinding.fingerprintContent.fingerprintIcon.setImageResource(R.drawable.ic_fp_40px)
            if (hasFailed) {
                dismiss()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Dismisses first, then notifies the callback and records the success event.
     */
    private fun dismissAuthenticated() {
        try {
            dismiss()
            callback?.onAuthenticated()
            Analytics.logEvent("finger_lock_verify_success",activity)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * Returns this so the call can be chained with setTitle.
     */
    fun setCallback(callback: Callback?) :  FingerprintAuthenticationDialogFragment {
        this.callback = callback
        return this
    }

    fun setTitle(title: String?) : FingerprintAuthenticationDialogFragment {
        this.title = title
        return this
    }

    private fun showMessage(msg: CharSequence) {
        try {
            mBinding.fingerprintContent.fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_error)
            mBinding.fingerprintContent.fingerprintStatus.text = msg
            mBinding.fingerprintContent.fingerprintStatus.setTextColor(ContextCompat.getColor(activity , R.color.warning_color))
            // Cancelling the earlier reset restarts the countdown. Two mismatches 1000 ms apart
            // leave the second warning up for a full 1600 ms, not 600.
            mBinding.fingerprintContent.fingerprintStatus.removeCallbacks(clearErrorRunnable)
            mBinding.fingerprintContent.fingerprintStatus.postDelayed(clearErrorRunnable, errorDelayMillis)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 指纹识别成功
     */
    override fun onFingerprintSucceeded() {
        AppUtils.log(tag, " onSucceed ")
        try {
            //验证成功，取消重置状态
            mBinding.fingerprintContent.fingerprintStatus.removeCallbacks(clearErrorRunnable)
            mBinding.fingerprintContent.fingerprintIcon.setImageResource(R.drawable.ic_fingerprint_success)
            mBinding.fingerprintContent.fingerprintStatus.setTextColor(ContextCompat.getColor(activity ,R.color.success_color))
            mBinding.fingerprintContent.fingerprintStatus.text = mBinding.fingerprintContent.fingerprintStatus.resources.getString(R.string.fingerprint_success)
            // The dialog closes and the callback fires only after 1300 ms, so the success state is
            // visible first.
            mBinding.fingerprintContent.fingerprintIcon.postDelayed({ dismissAuthenticated() }, successDelayMillis)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 系统锁定指纹
     */
    override fun onDeviceLocked() {
        // Marks the session as finished, so the reset that follows the warning closes the dialog.
        hasFailed = true
        AppUtils.log(tag, "onStartFailedByDeviceLocked ")
        showMessage(mBinding.fingerprintContent.fingerprintIcon.resources.getString(R.string.fingerprint_device_locked))
        Analytics.logEvent("finger_lock_device_locked",activity)
    }

    /**
     * 没有与任何录入指纹 匹配上
     *
     * @param fingerprintAvailableTimes : 还允许最多匹配的次数
     */
    override fun onNotMatch(fingerprintAvailableTimes: Int) {
        AppUtils.log(tag, "onNotMatch availableTimes =$fingerprintAvailableTimes")
        // Clearing the flag makes the reset only restore the hint, so another attempt is possible.
        // The remaining count is only logged.
        hasFailed = false
        showMessage(mBinding.fingerprintContent.fingerprintIcon.resources.getString(R.string.fingerprint_not_recognized))
    }

    /**
     * 验证失败
     *
     * @param isDeviceLocked : 是否锁定
     */
    override fun onFailed(isDeviceLocked: Boolean) {
        AppUtils.log(tag, "onFailed isDeviceLocked =$isDeviceLocked")
        // Both branches end the session: a warning shows, and the pending reset then dismisses the
        // dialog.
        hasFailed = true
        if (isDeviceLocked) {
            Analytics.logEvent("finger_lock_device_locked",activity)
            showMessage(mBinding.fingerprintContent.fingerprintIcon.resources.getString(R.string.fingerprint_device_locked))
        } else {
            showMessage(mBinding.fingerprintContent.fingerprintIcon.resources.getString(R.string.fingerprint_not_recognized))
        }
        // This is recorded in both branches, so a locked device records both the locked event and
        // the error event.
        Analytics.logEvent("finger_lock_verify_error",activity)
    }

    interface Callback {
        fun onAuthenticated()
        fun onError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps callback, title and fingerPrintUtil on the same object
        // across configuration changes.
        retainInstance = true
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
        // Created here because onResume later starts listening with it.
        fingerPrintUtil = FingerprintUtil(activity)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every handler and resetHintState reach the views through mBinding, so it must be
        // assigned before listening starts in onResume.
        mBinding = DataBindingUtil.inflate(inflater,R.layout.fingerprint_dialog_container, container, false)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Stopping here and restarting in onResume means no scan runs while the dialog is paused.
        fingerPrintUtil.stopListening()
    }

    override fun onResume() {
        super.onResume()
        fingerPrintUtil.startListening(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cancelButton = view.findViewById<Button>(R.id.cancel_button)!!
        fingerprintContainer = view.findViewById<View>(R.id.fingerprint_container)!!
        cancelButton.setOnClickListener {v->onCancelClick(v)}
        // A null or empty title leaves the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            mBinding.fingerprintContent.fingerprintTitle.text = title
        }
    }

}
