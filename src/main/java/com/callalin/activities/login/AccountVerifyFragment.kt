/*
 * Handles the step where a user types the verification code sent to a phone number or mail
 * account. The fragment arguments supply the account, a register flag and optional third-party
 * auth info, and initViews wires the code field, a 60-second resend countdown and the buttons. The
 * next button calls verifyCode, which sends the request to one of three endpoints. Every success
 * path ends in onUserInfoReady and then finishLogin, which saves the user, opens HomeActivity and
 * finishes the host activity with RESULT_OK. Each callback checks isAdded or a live activity
 * before touching views, because responses can arrive after the fragment has left.
 */
package com.callalin.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.callalin.activities.base.BaseFragment2
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.entity.AuthInfo
import com.callalin.entity.SignUpOrSignInfo
import com.callalin.entity.request.SendCodeRequest
import com.callalin.entity.request.SignUpWithThirdPartyAccountRequest
import com.callalin.entity.request.UserCheckCodeRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.UserInfo
import com.callalin.util.GsonUtil
import com.callalin.util.UserHelper
import com.callalin.widget.ButtonCountDownTimer
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentAccountVerifyBinding
import ia.ApiCallback
import listener.SimpleTextWatcher
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ta.Analytics
import utils.AppUtils

class AccountVerifyFragment : BaseFragment2() {
    private lateinit var binding: FragmentAccountVerifyBinding
    /**
     * Read from the "account" argument and sent with both the resend and the verify requests; it
     * stays null when the fragment has no arguments.
     */
    private var account: String? = null
    /**
     * Created in initViews and released in onDestroyView; it starts when the view is created and
     * starts again after each successful resend.
     */
    private var timer: ButtonCountDownTimer? = null

    /**
     * Defaults to false, so a fragment created without arguments verifies through
     * loginByCheckCode.
     */
    private var isRegister = false
    /**
     * Non-null only when the arguments carry AUTH_INFO; in register mode this switches to
     * third-party sign-up and supplies its type, id, nickname and avatar.
     */
    private var authInfo: AuthInfo? = null
    private val logTag = "AccountVerifyFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_account_verify, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer was built around binding.resendText, which belongs to the view being
        // destroyed, so it is released here rather than in onDestroy.
        if (timer != null) {
            timer!!.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        // With no arguments, account, isRegister and authInfo keep their defaults and the hint
        // keeps its layout text.
        if (arguments != null) {
            account = requireArguments().getString("account")
            isRegister = requireArguments().getBoolean("IS_REGISTER")
            authInfo =
                requireArguments().getSerializable("AUTH_INFO") as AuthInfo?
            if (!TextUtils.isEmpty(account)) {
                binding.hintText.text = getString(R.string.code_send_to, account)
            }
        }
        binding.codeInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // The next button is enabled and fully opaque only while the field has text; an
                // empty field disables it and dims it to 0.5 alpha.
                binding.nextButton.isEnabled = s.isNotEmpty()
                binding.nextButton.alpha = if (s.isNotEmpty()) {
                    1.0f
                } else {
                    0.5f
                }
            }
        })
        // 60 * 1000L gives 60000 ms counted in 1000 ms ticks, so the countdown runs 60 steps; it
        // starts at once, without this screen sending a code first.
        timer = ButtonCountDownTimer(binding.resendText, 60 * 1000L, 1000L)
        timer?.setIntervalHint(getString(R.string.code_interval_hint))
        timer?.start()

        binding.backLayout.setOnClickListener {
            AppUtils.closeActivity(activity)
        }
        binding.resendText.setOnClickListener {
            // Clearing the field before resending also disables the next button through the text
            // watcher above.
            binding.codeInput.setText("")
            sendCheckCode(account)
        }
        binding.helpText.setOnClickListener {
            showHelpDialog()
        }
        binding.nextButton.setOnClickListener {
            verifyCode(getTrimmedText(binding.codeInput))
        }
    }

    private fun showHelpDialog() {
        // Phone-like accounts get the mobile help text; anything else, including null, gets the
        // mail help text.
        val id = if (AppUtils.isPhoneNumber(account)) {
            R.string.check_code_mobile_help
        } else {
            R.string.check_code_mail_help
        }
        // The dialog's button callback is empty, so confirming only closes the dialog.
        AppUtils.showIconDialog(
            activity,
            id,
            R.string.get_it,
            R.drawable.ic_mail_outline_white
        ) { dialog: MaterialDialog, which: DialogAction -> }
    }

    /**
     * Shows progress while the request runs. Only a successful response restarts the countdown, so
     * after a failure the resend text stays as the timer left it.
     */
    private fun sendCheckCode(account: String?) {
        AppUtils.hideSoftKeyboard(activity, requireActivity().currentFocus)
        showProgress(true)
        val sendCodeRequest = SendCodeRequest()
        sendCodeRequest.account = account

        AppUtils.prepareRequest(sendCodeRequest)

        ApiClient.getApi().sendCheckCode(sendCodeRequest)
            .enqueue(object : Callback<ApiResponse<*>> {
                override fun onFailure(call: Call<ApiResponse<*>>, t: Throwable) {
                    // getString throws once the fragment is detached, so the guard keeps late
                    // callbacks from touching resources or views.
                    if (isAdded && AppUtils.isActivityAlive(activity)) {
                        showProgress(false)
                        Analytics.logEvent("check_code_fail", activity)
                        AppUtils.showToast(context, getString(R.string.network_not_good))
                    }
                }

                override fun onResponse(call: Call<ApiResponse<*>>, response: Response<ApiResponse<*>>) {
                    if (isAdded && AppUtils.isActivityAlive(activity)) {
                        showProgress(false)
                        // Success needs both a parsed body and isSuccess; Retrofit returns a null
                        // body for non-2xx responses, and that case falls through to the generic
                        // network toast.
                        if (response.body() != null && (response.body() as ApiResponse<*>).isSuccess) {
                            if (timer != null) {
                                timer!!.start()
                            }
                        } else {
                            Analytics.logEvent("check_code_fail", activity)
                            if (response.body() == null) {
                                AppUtils.showToast(
                                    context,
                                    getString(R.string.network_not_good)
                                )
                            } else {
                                // With a body but no success flag, the server's own msg is shown.
                                AppUtils.showToast(context, (response.body() as ApiResponse<*>).msg)
                            }
                        }
                    }
                }
            })
    }

    /**
     * startLoading is undone by stopLoading in each failure callback, and by finishLoading in
     * finishLogin on success.
     */
    private fun verifyCode(code: String?) {
        AppUtils.hideSoftKeyboard(activity, requireActivity().currentFocus)
        binding.nextButton.startLoading()
        val userCheckCodeRequest = UserCheckCodeRequest()
        userCheckCodeRequest.account = account
        userCheckCodeRequest.checkCode = code

        AppUtils.prepareRequest(userCheckCodeRequest)

        // isRegister picks the endpoint: registerOrLogin can create an account, while
        // loginByCheckCode only signs in an existing one.
        if (isRegister) {
            registerOrLogin(userCheckCodeRequest)
        } else {
            loginByCheckCode(userCheckCodeRequest)
        }
    }

    private fun registerOrLogin(request: UserCheckCodeRequest) {
        // Without third-party auth info the plain check-code endpoint is used; with it the account
        // is registered and linked to that auth.
        if (authInfo == null) {
            ApiClient.getApi().loginOrRegByCheckCode(request).enqueue(object :
                ApiCallback<ApiResponse<UserInfo>>() {
                override fun onFailure(
                    code: Int,
                    errorMesg: String?
                ) {
                    // Only isAdded is checked here, so the button is reset and the toast is shown
                    // even if the activity is finishing.
                    if (this@AccountVerifyFragment.isAdded) {
                        this@AccountVerifyFragment.binding.nextButton.stopLoading()
                        AppUtils
                            .showToast(this@AccountVerifyFragment.context, errorMesg)
                    }
                }

                override fun onSuccess(obj: Any?) {
                    val response: ApiResponse<*>? = obj as ApiResponse<*>?
                    if (this@AccountVerifyFragment.isAdded &&
                        AppUtils.isActivityAlive(this@AccountVerifyFragment.activity)
                    ) {
                        // A missing response or data still reaches onUserInfoReady, with null user
                        // info, so finishLogin runs either way.
                        val info: UserInfo?
                        info =
                            if (response != null &&
                                response.data != null
                            ) {
                                response.data as UserInfo?
                            } else {
                                null
                            }
                        this@AccountVerifyFragment.onUserInfoReady(info)
                    }
                }
            })
        } else {
            // The request is rebuilt from authInfo plus the account and code already set, and it
            // is prepared again because it is a separate object.
            val signUpWithThirdPartyAccountRequest =
                SignUpWithThirdPartyAccountRequest()
            signUpWithThirdPartyAccountRequest.type = authInfo!!.authType
            signUpWithThirdPartyAccountRequest.thirdPartyId = authInfo!!.authId
            signUpWithThirdPartyAccountRequest.account = request.account
            signUpWithThirdPartyAccountRequest.checkCode = request.checkCode
            signUpWithThirdPartyAccountRequest.nickName = authInfo!!.nickName
            signUpWithThirdPartyAccountRequest.avatarUrl = authInfo!!.avatarUrl

            AppUtils.prepareRequest(signUpWithThirdPartyAccountRequest)

            ApiClient.getApi()
                .registerWithThirdParty(signUpWithThirdPartyAccountRequest)
                .enqueue(object : ApiCallback<ApiResponse<SignUpOrSignInfo>>() {
                    override fun onFailure(
                        code: Int,
                        errorMesg: String?
                    ) {
                        if (this@AccountVerifyFragment.isAdded) {
                            this@AccountVerifyFragment.binding.nextButton.stopLoading()
                            AppUtils
                                .showToast(this@AccountVerifyFragment.context, errorMesg)
                        }
                        // The analytics events are skipped once the fragment has no activity.
                        // Only GOOGLE and WECHAT auth types are
                        // tracked.
                        val act = this@AccountVerifyFragment.activity ?: return
                        if (TextUtils.equals("GOOGLE", this@AccountVerifyFragment.authInfo!!.authType)) {
                            Analytics.logEvent(
                                "register_with_google_error",
                                act
                            )
                        } else if (TextUtils.equals("WECHAT", this@AccountVerifyFragment.authInfo!!.authType)) {
                            Analytics.logEvent(
                                "register_with_wx_error",
                                act
                            )
                        }
                    }

                    override fun onSuccess(obj: Any?) {
                        val response: ApiResponse<*>? = obj as ApiResponse<*>?
                        if (this@AccountVerifyFragment.isAdded &&
                            AppUtils.isActivityAlive(this@AccountVerifyFragment.activity)
                        ) {
                            // Registration wraps the user in SignUpOrSignInfo, so the user field
                            // is taken out before the shared finish path.
                            val info: UserInfo? =
                                if (response != null && response.data != null) {
                                    (response.data as SignUpOrSignInfo?)!!.user
                                } else {
                                    null
                                }
                            this@AccountVerifyFragment.onUserInfoReady(info)
                        }
                        // This runs after the UI guard and apart from it, so the success event is
                        // logged whenever an activity is still attached.
                        val act = this@AccountVerifyFragment.activity ?: return
                        if (TextUtils.equals("GOOGLE", this@AccountVerifyFragment.authInfo!!.authType)) {
                            Analytics.logEvent("register_with_google_success", act)
                        } else if (TextUtils.equals("WECHAT", this@AccountVerifyFragment.authInfo!!.authType)) {
                            Analytics.logEvent("register_with_wx_success", act)
                        }
                    }
                })
        }
    }

    /**
     * Sign-in only; no registration or third-party data is involved.
     */
    private fun loginByCheckCode(request: UserCheckCodeRequest) {
        ApiClient.getApi().loginByCheckCode(request).enqueue(object :
            ApiCallback<ApiResponse<UserInfo>>() {
            override fun onFailure(
                code: Int,
                errorMesg: String?
            ) {
                if (this@AccountVerifyFragment.isAdded) {
                    this@AccountVerifyFragment.binding.nextButton.stopLoading()

                    // When there is no network, a blocking alert dialog replaces the server's
                    // error toast.
                    if (!AppUtils.isNetworkAvailable()) {
                        AppUtils
                            .showAlertDialog(
                                this@AccountVerifyFragment.activity,
                                R.string.hint,
                                R.string.no_net_work_connection,
                                null
                            )
                    } else {
                        AppUtils
                            .showToast(this@AccountVerifyFragment.context, errorMesg)
                    }
                }
            }

            override fun onSuccess(obj: Any?) {
                val response: ApiResponse<*>? = obj as ApiResponse<*>?
                if (this@AccountVerifyFragment.isAdded &&
                    AppUtils.isActivityAlive(this@AccountVerifyFragment.activity)
                ) {
                    val info: UserInfo? =
                        if (response != null && response.data != null) {
                            response.data as UserInfo?
                        } else {
                            null
                        }
                    this@AccountVerifyFragment.onUserInfoReady(info)
                }
            }

            // This overrides the Retrofit-level failure as well. After calling super, it reports
            // the request serialized to JSON together with the throwable.
            override fun onFailure(call: Call<ApiResponse<UserInfo>>, t: Throwable) {
                super.onFailure(call, t)
                AppUtils.reportError(GsonUtil.toJson(request), t)
            }
        })
    }

    private fun onUserInfoReady(userInfo: UserInfo?) {
        // finishLogin goes through runOnUiThread so it runs on the UI thread whatever thread calls
        // this; requireActivity throws if the fragment has lost its activity by then.
        requireActivity().runOnUiThread { finishLogin(userInfo) }
    }

    private fun finishLogin(userInfo: UserInfo?) {
        if (activity == null) return
        binding.nextButton.finishLoading()
        // The user info is saved before HomeActivity starts, so it is stored before the next
        // screen opens.
        UserHelper.saveUserInfo(activity, userInfo)
        val intent = Intent(activity, HomeActivity::class.java)
        startActivity(intent)
        Analytics.logEvent("login_success", context)
        // setResult comes before finish so the caller of the hosting activity receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
        AppUtils.logDebug(logTag, "login success")
    }
}
