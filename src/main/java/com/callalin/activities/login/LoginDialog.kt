/*
 * Runs a dialog-styled login screen where the user enters an account (phone number or email),
 * requests a verification code and signs in with it. initView shapes the window, wires the click
 * handlers and text watcher, and picks the starting mode, which updateLoginMode applies to the
 * account field. onClick checks input before each network call. The send and login calls run
 * asynchronously through Retrofit callbacks that touch views only while the activity is still
 * alive. A successful login saves the user, hands it back to the caller as the activity result and
 * finishes.
 */
package com.callalin.activities.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.request.SendCodeRequest
import com.callalin.entity.request.UserCheckCodeRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.UserInfo
import com.callalin.util.UserHelper
import com.callalin.widget.ButtonCountDownTimer
import com.callalin.widget.SuggestionAdapter
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityLoginDialogBinding
import listener.SimpleTextWatcher
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ta.Analytics
import utils.AppUtils
import session.LoginHelper

@StabilityInferred(parameters = 0)
class LoginDialog : BaseVmActivity(), View.OnClickListener {
    /**
     * Used only as the log tag when login succeeds.
     */
    private val TAG = "LoginDialog"

    private lateinit var mBinding: ActivityLoginDialogBinding
    /**
     * Created in initView. The send success callback force-unwraps it, so initView must run before
     * any send can be answered.
     */
    private var sendCodeTimer: ButtonCountDownTimer? = null
    /**
     * Chooses phone or email rules, hints and help text. Its starting value is replaced in
     * initView by AppUtils.isMobileLoginEnabled(), and each switch click flips it.
     */
    private var isMobileLogin = false

    /**
     * Checks the account only for emptiness before the code. An empty account shows a toast and
     * stops, so at most one message appears. Only an invalid code sets the error on e, and the
     * method returns true only when both checks pass.
     */
    private fun validateCodeInput(): Boolean {
        AppUtils.hideKeyboard(mActivity, currentFocus)
        val account = trim(mBinding.c)
        val checkCode = trim(mBinding.d)
        if (TextUtils.isEmpty(account)) {
            AppUtils.showToast(mActivity, getString(R.string.please_input_your_account))
            return false
        }
        if (!AppUtils.isVerificationCodeValid(checkCode)) {
            mBinding.e.error = getString(R.string.regist_view_verification_code_prompt_text)
            mBinding.e.isErrorEnabled = true
            return false
        }
        return true
    }

    /**
     * In email mode, digit-only input is turned away before the email check. For example, "12345"
     * gets the email format toast even if isValidEmail would accept it. A failed email check shows
     * the same toast.
     */
    private fun validateAccount(): Boolean {
        AppUtils.hideKeyboard(this, currentFocus)
        val account = trim(mBinding.c)
        if (isMobileLogin) {
            return if (!AppUtils.isValidPhone(account)) {
                AppUtils.showToast(this, getString(R.string.mobile_format_error))
                false
            } else {
                true
            }
        } else {
            if (AppUtils.isNumericOnly(account)) {
                AppUtils.showToast(this, getString(R.string.email_format_error))
                return false
            }
            if (AppUtils.isValidEmail(account)) {
                return true
            } else {
                AppUtils.showToast(this, getString(R.string.email_format_error))
                return false
            }
        }
    }

    /**
     * The request is enqueued asynchronously and returns at once. The loading state on a is
     * cleared in both callbacks.
     */
    private fun sendVerificationCode() {
        mBinding.a.startLoading()
        val account = trim(mBinding.c)
        val request = SendCodeRequest()
        request.account = account
        AppUtils.prepareRequest(request)
        ApiClient.getApi().sendCheckCode(request)
                .enqueue(object : Callback<ApiResponse<*>?> {
                    override fun onResponse(call: Call<ApiResponse<*>?>, response: Response<ApiResponse<*>?>) {
                        // The activity may have finished while the request was in flight, so views
                        // are touched only while it is alive.
                        if (AppUtils.isActivityAlive(this@LoginDialog)) {
                            mBinding.a.stopLoading()
                            // Counts as success only with a non-null body whose isSuccess() is
                            // true. Only then does the resend countdown start, so a failed send
                            // leaves a ready for another try.
                            if (response.body() != null && (response.body() as ApiResponse<*>?)!!.isSuccess()) {
                                sendCodeTimer!!.start()
                            } else {
                                if (response.body() == null) {
                                    AppUtils.showToast(this@LoginDialog, getString(R.string.network_not_good))
                                } else {
                                    Analytics.logEvent("send_code_fail", this@LoginDialog)
                                    AppUtils.showToast(this@LoginDialog, (response.body() as ApiResponse<*>?)!!.msg)
                                }
                            }
                        }
                    }

                    // A transport failure is logged with the same event name as a server
                    // rejection.
                    override fun onFailure(call: Call<ApiResponse<*>?>, t: Throwable) {
                        if (AppUtils.isActivityAlive(this@LoginDialog)) {
                            mBinding.a.stopLoading()
                            Analytics.logEvent("send_code_fail", this@LoginDialog)
                            AppUtils.showToast(this@LoginDialog, getString(R.string.network_not_good))
                        }
                    }
                })
    }

    private fun showHelpDialog() {
        // The help text follows the current mode. The button callback does nothing.
        AppUtils.showIconDialog(this,
                if (isMobileLogin) R.string.check_code_mobile_help else R.string.check_code_mail_help,
                R.string.get_it,
                R.drawable.ic_mail_outline_white,
                object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {}
                }
        )
    }

    private fun updateLoginMode() {
        // Clears c on every mode change, so text typed for one mode is never checked against the
        // other mode's rules.
        mBinding.c.setText("")
        if (isMobileLogin) {
            mBinding.c.setAdapter(null)
            mBinding.c.hint = getText(R.string.input_mobile)
            mBinding.g.setText(R.string.login_by_email)
        } else {
            // Copies the stored history into a new list before it goes to the adapter.
            val historyAccounts = ArrayList(AppUtils.getHistoryAccounts())
            val adapter = SuggestionAdapter(this, android.R.layout.select_dialog_item, historyAccounts)
            // Suggestions from the history start only after three characters are typed.
            mBinding.c.threshold = 3
            mBinding.c.setAdapter(adapter)
            mBinding.c.hint = getText(R.string.input_email)
            mBinding.g.setText(R.string.login_by_mobile)
        }
    }

    /**
     * On success, the user info is saved and LoginHelper is notified before the result is set and
     * the activity finishes. The caller then reads the user from the "login_info" extra with
     * RESULT_OK.
     */
    private fun loginByCheckCode(code: String) {
        mBinding.b.startLoading()
        val request = UserCheckCodeRequest()
        request.account = trim(mBinding.c)
        request.checkCode = code
        AppUtils.prepareRequest(request)
        ApiClient.getApi().loginOrRegByCheckCode(request)
                .enqueue(object : Callback<ApiResponse<UserInfo>?> {

                    override fun onResponse(call: Call<ApiResponse<UserInfo>?>, response: Response<ApiResponse<UserInfo>?>) {
                        if (AppUtils.isActivityAlive(this@LoginDialog)) {
                            mBinding.b.stopLoading()
                            if (response.body() != null && (response.body() as ApiResponse<*>?)!!.isSuccess()) {
                                val userInfo = (response.body() as ApiResponse<*>?)!!.data as UserInfo?
                                UserHelper.saveUserInfo(this@LoginDialog, userInfo)
                                LoginHelper.onLoginSuccess(this@LoginDialog)
                                val intent = Intent()
                                intent.putExtra("login_info", userInfo)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                                Analytics.logEvent("login_success", this@LoginDialog)
                                AppUtils.log(TAG, "login success")
                            } else {
                                // Unlike the send path, this event is logged for a null body as
                                // well as for a server rejection.
                                Analytics.logEvent("check_code_fail", this@LoginDialog)
                                if (response.body() == null) {
                                    AppUtils.showToast(this@LoginDialog, getString(R.string.network_not_good))
                                } else {
                                    AppUtils.showToast(this@LoginDialog, (response.body() as ApiResponse<*>?)!!.msg)
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<ApiResponse<UserInfo>?>,
                        t: Throwable
                    ) {
                        if (AppUtils.isActivityAlive(this@LoginDialog)) {
                            mBinding.b.stopLoading()
                            AppUtils.showToast(this@LoginDialog, getString(R.string.network_not_good))
                        }
                    }
                })
    }

    override fun initView() {
        // Android requires window features to be requested before content is set, so this must
        // come before bindContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = bindContentView(this, R.layout.activity_login_dialog) as ActivityLoginDialogBinding
        // Full width, content height, centered, with a transparent background, so the activity is
        // shown like a dialog.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // 60 second resend countdown on the send button, ticking every second
        sendCodeTimer = ButtonCountDownTimer(mBinding.a, 60 * 1000, 1000)
        mBinding.f.setOnClickListener(this)
        mBinding.g.setOnClickListener(this)
        mBinding.b.setOnClickListener(this)
        mBinding.a.setOnClickListener(this)
        // With mobile login disabled, g is hidden and isMobileLogin stays false, so the screen
        // stays in email mode.
        if (!AppUtils.isMobileLoginEnabled()) {
            mBinding.g.visibility = View.GONE
        }
        isMobileLogin = AppUtils.isMobileLoginEnabled()
        // Any edit to d clears the error on e. b is enabled only while d has text, so an empty
        // code can't be submitted from b.
        mBinding.d.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (mBinding.e.isErrorEnabled) {
                    mBinding.e.isErrorEnabled = false
                }
                mBinding.b.isEnabled = s.isNotEmpty()
            }
        })
        // Runs last so the hint, adapter and text of g match the flag set above.
        updateLoginMode()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.btnSend -> if (validateAccount()) {
                sendVerificationCode()
            }
            R.id.btnVerify -> if (validateCodeInput()) {
                // Trimmed again because validateCodeInput returns only a Boolean.
                val checkCode = trim(mBinding.d)
                loginByCheckCode(checkCode)
            }
            R.id.tvHelp -> showHelpDialog()
            R.id.tvSwitchLogin -> {
                // Flips the mode and re-applies it, which also clears the typed account.
                isMobileLogin = !isMobileLogin
                updateLoginMode()
            }
        }
    }

    /**
     * Nothing is loaded or released here. All setup happens in initView.
     */
    override fun initData() {}

    override fun recycleData() {}
}
