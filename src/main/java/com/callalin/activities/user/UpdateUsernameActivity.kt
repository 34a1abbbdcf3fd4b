/*
 * Lets a signed-in user change the account they log in with by entering a new account, requesting
 * a verification code for it, and then submitting the code together with that account. initView
 * assigns the binding first and only then builds the countdown and wires the listeners, because
 * every later step reads the binding. The send and submit buttons start disabled, and text
 * watchers enable them once their fields hold text; both clicks must also pass validateInput. A
 * successful update logs the user out, clears the cache, and after a short delay restarts at the
 * entrance screen with the task cleared.
 */
package com.callalin.activities.user

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import com.callalin.activities.base.BaseActivity
import com.callalin.activities.sneaker.EntranceActivity
import com.callalin.entity.request.SendCodeRequest
import com.callalin.entity.request.UpdateAccountRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.util.UserHelper
import com.callalin.widget.ButtonCountDownTimer
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityUsernameUpdateBinding
import ia.ApiCallback
import listener.SimpleTextWatcher
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ta.Analytics
import utils.AppUtils
import utils.ThemeHelper
import utils.WindowUtils
import ua.CacheManager

/**
 * 修改账号
 */
@StabilityInferred(parameters = 0)
class UpdateUsernameActivity : BaseActivity() {

    /**
     * Assigned in initView; every listener and network callback reads it, so none of them may run
     * before initView.
     */
    private lateinit var binding: ActivityUsernameUpdateBinding
    /**
     * Built over the send-code button in initCountdown, and started only after the server accepts
     * a code request.
     */
    private var countdownTimer: ButtonCountDownTimer? = null

    private fun applyToolbarInsets() {
        WindowUtils.fitStatusBar(this, binding.toolbar)
        WindowUtils.fitStatusBar(this, binding.toolbar)
    }

    override fun initData() {
    }

    override fun initView() {
        WindowUtils.setLightStatusBar(window, ThemeHelper.isDarkMode(this).not())
        binding = DataBindingUtil.setContentView(this, R.layout.activity_username_update)
        initCountdown()
        bindListeners()
        applyToolbarInsets()
    }

    override fun recycleData() {
    }

    /**
     * Enables sending for any non-empty text, even spaces only; validateInput then rejects the
     * trimmed empty account silently, so such a click does nothing.
     */
    private class UsernameWatcher(private val binding: ActivityUsernameUpdateBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            binding.sendCodeButton.setEnabled(s.isNotEmpty())
        }
    }

    /**
     * Enables submit for any non-empty code text; the click handler checks the trimmed code again.
     */
    private class CheckCodeWatcher(private val binding: ActivityUsernameUpdateBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            binding.submitButton.setEnabled(s.isNotEmpty())
        }
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.usernameInput.addTextChangedListener(UsernameWatcher(binding))
        binding.checkCodeInput.addTextChangedListener(CheckCodeWatcher(binding))
        binding.sendCodeButton.setOnClickListener {
            if (validateInput()) {
                val account = trim(binding.usernameInput)
                sendCheckCode(account)
            }
        }
        binding.submitButton.setOnClickListener {
            // Both checks must pass. The new account must be valid and the trimmed code non-empty,
            // so a code made only of spaces is ignored without a message.
            if (validateInput() && !TextUtils.isEmpty(trim(binding.checkCodeInput))) {
                submitNewAccount()
            }
        }
        binding.helpText.setOnClickListener { showHelpDialog() }
    }

    private fun initCountdown() {
        // 60 * 1000L is 60000 ms in all with a 1000 ms tick, which gives sixty one-second ticks on
        // the send button.
        countdownTimer = ButtonCountDownTimer(
            binding.sendCodeButton,
            60 * 1000L,
            1000L
        )
        // Both buttons stay off until their watchers see text.
        binding.sendCodeButton.setEnabled(false)
        binding.submitButton.setEnabled(false)
    }

    private fun showHelpDialog() {
        val input = trim(binding.usernameInput)
        // Falls back to the stored account when the field is empty. An account that isValidEmail
        // accepts gets the mail help, and anything else gets the mobile help.
        val account = if (input.isNotEmpty()) input else UserHelper.getAccount2(this)
        val msg = if (AppUtils.isValidEmail(account)) R.string.check_code_mail_help else R.string.check_code_mobile_help
        AppUtils.showIconDialog(this, msg, R.string.get_it, R.drawable.ic_mail_outline_white, null)
    }

    /**
     * Empty input fails without a toast. Input equal to the stored account fails with a toast. A
     * stored phone-number account may only be replaced by another phone number.
     */
    private fun validateInput(): Boolean {
        val account = trim(binding.usernameInput)
        if (TextUtils.isEmpty(account)) {
            return false
        }
        val origin = UserHelper.getAccount2(this)
        if (TextUtils.equals(account, origin)) {
            AppUtils.showToast(mActivity, getString(R.string.please_input_new_account))
            return false
        }
        // For example, a phone-number account changed to an email is rejected, while an email
        // account changed to a phone number passes.
        if (AppUtils.isPhoneNumber(origin) && !AppUtils.isPhoneNumber(account)) {
            AppUtils.showToast(mActivity, getString(R.string.please_input_phone_number))
            return false
        }
        return true
    }

    private fun sendCheckCode(account: String?) {
        AppUtils.hideKeyboard(this, getCurrentFocus())
        binding.sendCodeButton.startLoading()
        val sendCodeRequest = SendCodeRequest()
        sendCodeRequest.setAccount(account)
        AppUtils.prepareRequest(sendCodeRequest)
        ApiClient.getApi().sendCheckCode(sendCodeRequest).enqueue(object : Callback<ApiResponse<*>> {
            override fun onResponse(call: Call<ApiResponse<*>>, response: Response<ApiResponse<*>>) {
                // The reply can arrive after the screen is gone, so it returns before touching any
                // views.
                if (AppUtils.isActivityAlive(mActivity).not()) {
                    return
                }
                binding.sendCodeButton.stopLoading()

                // A missing body, which Retrofit gives for non-2xx replies, is reported as a poor
                // network rather than a server message.
                val res = response.body()
                res?.let {
                    if (it.isSuccess()) {
                        countdownTimer?.start()
                    } else {
                        Analytics.logEvent("check_code_fail", mActivity)
                        AppUtils.showToast(mActivity, it.getMsg())
                    }
                } ?: AppUtils.showToast(mActivity, getString(R.string.network_not_good))
            }

            override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                if (AppUtils.isActivityAlive(mActivity).not()) {
                    return
                }
                binding.sendCodeButton.stopLoading()
                Analytics.logEvent("check_code_fail", mActivity)
                AppUtils.showToast(mActivity, getString(R.string.network_not_good))
            }
        })
    }

    private fun submitNewAccount() {
        val account = trim(binding.usernameInput)
        val code = trim(binding.checkCodeInput)
        val request = UpdateAccountRequest()
        request.setCheckCode(code)
        request.setNewAccount(account)
        AppUtils.prepareRequest(request)

        binding.submitButton.startLoading()
        // The loading state is stopped only on failure; on success the screen is left instead of
        // restored.
        ApiClient.getApi().updateAccount(request).enqueue(object : ApiCallback<ApiResponse<*>>() {
            override fun onSuccess(response: ApiResponse<*>?) {
                if (AppUtils.isActivityAlive(mActivity).not()) {
                    return
                }
                AppUtils.showToast(mActivity, getString(R.string.please_login_with_new_account))
                // The session and cache are cleared before navigating, so the entrance screen
                // starts signed out.
                UserHelper.logout(mActivity)
                CacheManager.getInstance().clear()

                val mainHandler = Handler(Looper.getMainLooper())
                // The 100 ms delay runs on the main looper, and goToEntrance checks again that the
                // activity is still alive.
                mainHandler.postDelayed({ goToEntrance() }, 100)
            }

            private fun goToEntrance() {
                if (AppUtils.isActivityAlive(mActivity)) {
                    val intent = Intent(mActivity, EntranceActivity::class.java)
                    startActivity(intent)
                    // finishAffinity also closes the activities below this one in the task, so
                    // back cannot return to signed-in screens.
                    finishAffinity()
                }
            }

            override fun onFailure(code: Int, errorMesg: String?) {
                if (AppUtils.isActivityAlive(mActivity).not()) {
                    return
                }
                binding.submitButton.stopLoading()
                // Logs the same event name as a failed code send.
                Analytics.logEvent("check_code_fail", mActivity)
                AppUtils.showToast(mActivity, errorMesg)
            }
        })
    }
}
