/*
 * Dialog-styled screen that checks the user through a code sent to their account and returns
 * RESULT_OK once the code is accepted. initView builds the window, wires the click handlers and
 * creates the SendCodePresenter, which reports results through the ISendCodeView callbacks below.
 * A stored account locks the account field, and with none stored the user types one. Sending a
 * code starts a 60-second countdown only after the presenter reports success. Verifying runs local
 * checks first, then asks the presenter. Check failures appear as a field error, and send failures
 * appear as a toast.
 */
package com.callalin.lock

import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseActivity
import com.callalin.lock.presenter.ISendCodePresenter
import com.callalin.lock.presenter.ISendCodeView
import com.callalin.util.UserHelper
import com.callalin.widget.ButtonCountDownTimer
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityGetBackPatternBinding
import listener.SimpleTextWatcher
import ka.SendCodePresenter
import ta.AccountTypeUtils
import utils.AppUtils

class GetBackPatternActivity : BaseActivity(), View.OnClickListener, ISendCodeView {
    private var account = ""
    private lateinit var binding: ActivityGetBackPatternBinding
    private lateinit var sendCodePresenter: ISendCodePresenter
    private lateinit var countDownTimer: ButtonCountDownTimer
    /**
     * The stored raw account wins over the field, so a formatted display value is never sent.
     * Field c is read, trimmed, only when nothing is stored.
     */
    private val accountInput: String
        get() = if (TextUtils.isEmpty(account)) trim(binding.c) else account

    override fun setTheme() {

    }

    override fun initData() {

    }

    override fun initView() {
        window.setBackgroundDrawableResource(R.color.transparent)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_back_pattern)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        binding.a.setOnClickListener(this)
        binding.b.setOnClickListener(this)
        binding.f.setOnClickListener(this)
        sendCodePresenter = SendCodePresenter(this, this)
        binding.d.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Typing a new code clears any earlier check error.
                if (binding.e.isErrorEnabled) {
                    binding.e.isErrorEnabled = false
                }
                // Verify stays disabled while the code field is empty. The editable is asserted
                // non-null.
                binding.b.isEnabled = editable!!.isNotEmpty()
            }

        })
        // If an account is stored, field c only displays its formatted form and is disabled,
        // because accountInput uses the stored raw value instead.
        account = UserHelper.getAccountFromStore(mActivity)
        if (!TextUtils.isEmpty(account)) {
            binding.c.setText(AppUtils.formatAccount(account))
            binding.c.background = null
            binding.c.isEnabled = false
        } else {
            binding.c.isEnabled = true
            binding.c.setHint(R.string.input_account_or_email)
        }
        // 60000 ms total with 1000 ms ticks gives 60 one-second steps on button a.
        countDownTimer = ButtonCountDownTimer(binding.a, 60000, 1000)
    }

    override fun recycleData() {

    }

    /**
     * Hides the keyboard, then checks in order. An empty account gives a toast and false. An
     * invalid trimmed code sets the error on e and returns false. Only when both pass does it
     * return true.
     */
    private fun validateInput(): Boolean {
        AppUtils.hideSoftKeyboard(mActivity, currentFocus)
        val account = accountInput
        val verificationCode = trim(binding.d)
        if (TextUtils.isEmpty(account)) {
            AppUtils.showToast(mActivity, getString(R.string.please_input_your_account))
            return false
        } else if (!AppUtils.isVerificationCodeValid(verificationCode)) {
            binding.e.error = getString(R.string.regist_view_verification_code_prompt_text)
            binding.e.isErrorEnabled = true
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send -> {
                val account = accountInput
                sendVerificationCode(account)
            }
            R.id.btn_verify -> if (validateInput()) {
                val account = accountInput
                checkVerificationCode(account, binding.d.text.toString())
            }
            R.id.tv_help -> {
                val account = accountInput
                showHelpDialog(account)
            }
        }
    }

    /**
     * The send path skips validateInput, so an empty account is rejected here before any loading
     * or request.
     */
    private fun sendVerificationCode(account: String) {
        if (account.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.please_input_your_account))
            return
        }
        AppUtils.hideSoftKeyboard(mActivity, currentFocus)
        showLoading(true)
        sendCodePresenter.sendCode(account)
    }

    private fun showHelpDialog(account: String) {
        // Help text depends on whether AccountTypeUtils sees a mobile account or a mail account.
        // The button callback does nothing.
        AppUtils.showIconDialog(this, if (AccountTypeUtils.isMobileAccount(account)) R.string.check_code_mobile_help else R.string.check_code_mail_help, R.string.get_it, R.drawable.ic_mail_outline_white) { _: MaterialDialog, _: DialogAction -> }
    }

    private fun checkVerificationCode(account: String, verificationCode: String) {
        showLoading(true)
        sendCodePresenter.checkCode(account, verificationCode)
    }

    /**
     * The countdown starts only after the presenter confirms the send.
     */
    override fun onCodeSentSuccess() {
        showLoading(false)
        countDownTimer.start()
    }

    override fun onCheckSuccess() {
        showLoading(false)
        // RESULT_OK tells the caller that the code was accepted.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Loading is hidden even if the activity is gone, and only the toast depends on the activity
     * being alive.
     */
    override fun onCodeSentError(msg: String) {
        showLoading(false)
        if (AppUtils.isActivityAlive(mActivity)) {
            AppUtils.showToast(mActivity, msg)
        }
    }

    /**
     * Here the loading and the error are both updated only while the activity is alive.
     */
    override fun onCodeCheckError(msg: String) {
        if (AppUtils.isActivityAlive(mActivity)) {
            showLoading(false)
            binding.e.isErrorEnabled = true
            binding.e.error = msg
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the countdown created in initView when the screen is destroyed.
        countDownTimer.release()
    }
}
