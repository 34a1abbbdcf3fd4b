/*
 * Collects an email or phone account, checks it, asks the server for a verification code and then
 * pushes AccountVerifyFragment with the account, the register flag and any third-party auth info.
 * The fragment arguments choose register or login mode, and AppConfig.isEmailLogin picks the input
 * hint and which social buttons stay visible. The Google and WeChat buttons go through the shared
 * AccountManager, which reports back through bindListener. Its success callbacks post a
 * LoginWithThirdPartyAccountRequest, and the response's actionType either saves the user and opens
 * HomeActivity or opens third-party sign-up. onActivityResult hands most results to
 * AccountManager, and onDestroy releases it.
 */
package com.callalin.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.callalin.activities.base.BaseFragment2
import com.callalin.activities.register.SignUpWithThirdPartyActivity
import com.callalin.activities.sneaker.HomeActivity
import com.callalin.application.SneakerApplication
import com.callalin.entity.AuthInfo
import com.callalin.entity.SignUpOrSignInfo
import com.callalin.entity.request.LoginWithThirdPartyAccountRequest
import com.callalin.entity.request.SendCodeRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.network.SneakerService
import com.callalin.util.GsonUtil
import com.callalin.util.UserHelper
import com.callalin.util.account.AccountBindListener
import com.callalin.util.account.AccountBindListenerAdapter
import com.callalin.util.account.AccountManager
import com.callalin.util.account.LoginType
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentAccountInputBinding
import ia.ApiCallback
import listener.SimpleTextWatcher
import network.ApiClient
import retrofit2.Call
import ta.Analytics
import ta.AppConfig
import utils.AppUtils

/**
 * 使用邮箱注册或者登录
 */
class AccountInputFragment : BaseFragment2() {
    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    private lateinit var mBinding: FragmentAccountInputBinding
    private val TAG = "SignInFragment"
    /**
     * Read from the "IS_REGISTER" argument and passed on unchanged to the verification step.
     */
    private var isRegister = false
    /**
     * Set only from the "AUTH_INFO" argument. In email register mode with authType "GOOGLE", its
     * authId fills the account field, and it is forwarded with the code request.
     */
    private var authInfo: AuthInfo? = null
    /**
     * Only a result with this code and RESULT_OK is passed up to the host activity, which then
     * finishes.
     */
    private val REQUEST_CODE = 101 //多返回一级

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_input, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The AccountManager singleton outlives this fragment, and the listener it was given
        // refers to this fragment's views, so it is released here.
        AccountManager.getInstance().destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use mBinding, so they must run after onCreateView has inflated it.
        initViews()
        setupListeners()
    }

    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // The button depends only on non-empty text. Format is checked on click by
            // validateAccount, so a single space enables the button but is stripped to empty and
            // rejected there.
            val isInputValid = s.isNotEmpty()
            if (isInputValid) {
                mBinding.nextButton.isEnabled = true
                mBinding.nextButton.alpha = 1f
            } else {
                mBinding.nextButton.isEnabled = false
                mBinding.nextButton.alpha = 0.5f
                // Clearing the field also hides any error left by a failed validateAccount.
                mBinding.accountInputLayout.isErrorEnabled = false
            }
        }
    }

    fun initViews() {
        mBinding.etAccount.addTextChangedListener(textWatcher)

        // With no arguments, none of the mode setup runs: the layout defaults stay and isRegister
        // stays false.
        if (arguments != null) {
            isRegister = requireArguments().getBoolean("IS_REGISTER", false)
            authInfo = requireArguments().getSerializable("AUTH_INFO") as AuthInfo?
            if (isRegister) {
                //注册页面
                mBinding.switchLoginText.visibility = View.GONE
                // Registration offers no social login buttons in either input mode.
                mBinding.wechatLayout.visibility = View.GONE
                mBinding.googleLayout.visibility = View.GONE
                mBinding.titleText.setText(R.string.register)
                if (AppConfig.isEmailLogin(requireActivity())) {
                    //使用邮箱
                    if (authInfo != null && TextUtils.equals(authInfo?.authType, "GOOGLE")) {
                        // The account comes from the Google authorization and the field is locked,
                        // so the code goes to that account and it cannot be edited.
                        mBinding.etAccount.setText(authInfo?.authId)
                        mBinding.etAccount.isEnabled = false
                    } else {
                        mBinding.accountInputLayout.hint = getText(R.string.input_email)
                    }
                } else {
                    mBinding.switchLoginText.visibility = View.GONE
                    mBinding.accountInputLayout.hint = getText(R.string.input_mobile)
                }
            } else {
                // Both social buttons are shown first, then the branch below hides one: email mode
                // keeps Google, otherwise WeChat stays.
                mBinding.wechatLayout.visibility = View.VISIBLE
                mBinding.googleLayout.visibility = View.VISIBLE
                mBinding.dividerLayout.visibility = View.GONE
                mBinding.titleText.setText(R.string.login)
                if (AppConfig.isEmailLogin(requireActivity())) {
                    mBinding.switchLoginText.visibility = View.GONE
                    mBinding.wechatLayout.visibility = View.GONE
                    mBinding.accountInputLayout.hint = getText(R.string.input_email)
                } else {
                    mBinding.switchLoginText.visibility = View.GONE
                    mBinding.accountInputLayout.hint = getText(R.string.input_account)
                    mBinding.googleLayout.visibility = View.GONE
                }
            }
        }
    }

    fun setupListeners() {
        // Closes any keyboard left open by the previous screen, using the host activity's current
        // focus.
        AppUtils.hideKeyboard(activity, requireActivity().currentFocus)

        mBinding.backLayout.setOnClickListener { goBack(it) }
        mBinding.nextButton.setOnClickListener { goNext(it) }
        mBinding.privacyText.setOnClickListener { goPrivacy(it) }
        mBinding.googleLayout.setOnClickListener { goGoogleLogin(it) }
        mBinding.wechatLayout.setOnClickListener { onWxClick(it) }
    }

    private fun goPrivacy(view: View?) {
        AppUtils.openUrl(activity, SneakerService.PRIVACY)
    }

    private fun goGoogleLogin(view: View?) {
        startGoogleLogin()
    }

    private fun onWxClick(view: View?) {
        startWxLogin()
    }

    private fun sendVerifyCode() {
        // The loading state ends through stopLoading on failure and finishLoading on success.
        mBinding.nextButton.startLoading()
        // The account is read once, so the same value goes into the request and the next
        // fragment's bundle even if the field changes meanwhile.
        val account = getAccountText(mBinding.etAccount)
        val request = SendCodeRequest()
        request.account = account
        AppUtils.prepareRequest(request)
        val call: Call<ApiResponse<*>?>? = ApiClient.getApi().sendCheckCode(request)
        call?.enqueue(object : ApiCallback<ApiResponse<*>?>() {
            override fun onFailure(code: Int, errorMesg: String?) {
                // The reply can arrive after the activity is gone; returning early avoids touching
                // views that no longer exist.
                if (!AppUtils.isActivityValid(activity)) {
                    return
                }

                mBinding.nextButton.stopLoading()
                // A missing connection gets a dialog; any other failure shows the server's message
                // as a toast.
                if (!AppUtils.isNetworkAvailable()) {
                    AppUtils.showAlertDialog(activity,
                        R.string.hint,
                        R.string.no_net_work_connection,
                        null)
                } else {
                    AppUtils.showToast(context, errorMesg)
                }

                Analytics.logEvent("send_code_fail", activity)
            }

            override fun onSuccess(o: Any?) {
                handleResponse(o as ApiResponse<*>?)
            }

            // This handles transport failures, not error codes. The request is serialised to JSON
            // and reported with the throwable.
            override fun onFailure(call: Call<ApiResponse<*>?>, t: Throwable) {
                super.onFailure(call, t)
                AppUtils.reportError(GsonUtil.toJson(request), t)
            }

            override fun handleResponse(response: ApiResponse<*>?) {
                // Guards against the fragment having been removed while the request was in flight.
                if (!(isAdded && AppUtils.isActivityValid(activity))) return
                showProgress(false)
                mBinding.nextButton.finishLoading()
                val bundle = Bundle()
                bundle.putString("account", account)
                // Uses the same "IS_REGISTER" and "AUTH_INFO" keys that initViews reads, so the
                // mode and auth info carry into the verification step.
                bundle.putBoolean("IS_REGISTER", isRegister)
                if (authInfo != null) {
                    bundle.putSerializable("AUTH_INFO", authInfo);
                }

                val accountVerifyFragment = AccountVerifyFragment()
                accountVerifyFragment.arguments = bundle
                Analytics.logEvent("send_code_success", activity)
                AppUtils.addFragment(activity, accountVerifyFragment, "")
            }
        })
    }

    /**
     * 三方登录回调的监听器。
     * - 登录成功回调
     * - 登录失败回调
     */
    private val bindListener: AccountBindListener = object : AccountBindListenerAdapter() {

        // Progress shown here is cleared in onError or by the network callbacks of
        // loginWithThirdParty.
        override fun onStart() {
            showProgress(true)
        }

        override fun onGoogleSuccess(googleSignInAccount: GoogleSignInAccount) {
            super.onGoogleSuccess(googleSignInAccount)
            // The Google email becomes thirdPartyId; avatar and nickname are sent only when Google
            // provides them.
            val recentLoginRequest = LoginWithThirdPartyAccountRequest()
            recentLoginRequest.type =("GOOGLE")
            recentLoginRequest.thirdPartyId = (googleSignInAccount.email)
            val photoUrl = googleSignInAccount.photoUrl
            if (photoUrl != null) {
                recentLoginRequest.avatarUrl = photoUrl.toString()
            }
            val name = googleSignInAccount.displayName
            if (!TextUtils.isEmpty(name)) {
                recentLoginRequest.nickName = (name)
            }
            loginWithThirdParty(recentLoginRequest)
        }

        // WeChat sends only the authorization code as thirdPartyId; there is no profile data here.
        override fun onWxAuthorizeSuccess(authCode: String) {
            val request = LoginWithThirdPartyAccountRequest()
            request.thirdPartyId = authCode
            request.type = "WECHAT"
            loginWithThirdParty(request)
        }

        // Nothing to do here; progress is cleared by the login request's callbacks instead.
        override fun onComplete() {}

        override fun onError(message: String) {
            showProgress(false)
            AppUtils.showToast(requireActivity(), message)
        }
    }

    private fun getAccountText(textView: TextView): String {
        return getTrimmedText(textView).replace(" ", "")
    }

    /**
     * 使用Google账号登录
     */
    private fun startGoogleLogin() {
        // The outcome arrives in bindListener; onActivityResult forwards results to
        // AccountManager.
        AccountManager.getInstance().startThirdPartyLogin(requireActivity(), LoginType.GOOGLE, false, bindListener)
    }

    /**
     * 使用微信登录
     */
    private fun startWxLogin() {
        AccountManager.getInstance().startThirdPartyLogin(requireActivity(), LoginType.WX, false, bindListener)
    }

    /**
     * 处理登录响应
     */
    private fun handleLoginResponse(response: ApiResponse<*>?) {
        // Switches to the UI thread before processLoginResult touches views and starts activities.
        requireActivity().runOnUiThread { processLoginResult(response) }
    }

    private fun processLoginResult(response: ApiResponse<*>?) {
        if (activity == null) return
        // A null response or data matches neither actionType branch, so nothing happens.
        val data = response?.data as SignUpOrSignInfo?
        if (TextUtils.equals("ACTION_LOGIN",
                data?.actionType)
        ) {
            UserHelper.saveUserInfo(activity, data?.user)
            startActivity(Intent(activity, HomeActivity::class.java))
            Analytics.logEvent("login_success", context)
            // HomeActivity is started first, then the host reports RESULT_OK and finishes, so the
            // login flow is removed from the back stack.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
            AppUtils.logDebug(TAG, "login success")
        } else if (TextUtils.equals("ACTION_SIGN_UP",
                data?.actionType)
        ) {
            AppUtils.showToast(activity, getString(R.string.need_to_register))
            // The server knows no account for this identity. This screen stays open underneath the
            // sign-up activity.
            startActivity(Intent(requireActivity(), SignUpWithThirdPartyActivity::class.java))
        }
    }

    /**
     * Returns true only for an acceptable account and sets the field error on the known rejection
     * paths.
     */
    private fun validateAccount(): Boolean {
        val account = getAccountText(mBinding.etAccount)
        val isEmailLogin = AppConfig.isEmailLogin(requireActivity())
        if (!isEmailLogin) {
            // Phone mode also accepts email. For example, "abc" has no '@' and is not a valid
            // phone, so it gets the mobile format error.
            if (AppUtils.isEmpty(account) || (!account.contains("@") && !AppUtils.isValidPhone(account))) {
                mBinding.accountInputLayout.error = getText(R.string.mobile_format_error)
                return false
            }
            // Text with '@' that fails isValidEmail gets the email format error instead.
            if (account.contains("@") && !AppUtils.isValidEmail(account)) {
                mBinding.accountInputLayout.error = getText(R.string.email_format_error)
                return false
            }
            // Input that passes both checks can still return false here without setting any error.
            return AppUtils.isValidPhone(account) || AppUtils.isValidEmail(account)
        } else {
            // Email mode rejects empty input and bad formats with the same message and turns the
            // error display on explicitly.
            if (AppUtils.isEmpty(account)) {
                mBinding.accountInputLayout.error = getText(R.string.email_format_error)
                mBinding.accountInputLayout.isErrorEnabled = true
                return false
            } else if (!AppUtils.isValidEmailFormat(account)) {
                mBinding.accountInputLayout.error = getText(R.string.email_format_error)
                mBinding.accountInputLayout.isErrorEnabled = true
                return false
            }
            return true;
        }
    }

    private fun loginWithThirdParty(recentLoginRequest: LoginWithThirdPartyAccountRequest?) {
        // Common request preparation is applied only when there is a request.
        recentLoginRequest?.let { AppUtils.prepareRequest(recentLoginRequest) }
        val call: Call<ApiResponse<SignUpOrSignInfo>?>? = ApiClient.getApi().loginWithThirdParty(recentLoginRequest)
        call?.enqueue(object : ApiCallback<ApiResponse<SignUpOrSignInfo>?>() {
            override fun onFailure(code: Int, errorMesg: String?) {
                showProgress(false)
                // Uses the application context so the toast still shows if the fragment has been
                // detached.
                AppUtils.showToast(SneakerApplication.getSharedApplication(), errorMesg)
            }

            override fun onSuccess(o: Any?) {
                handleResponse(o as ApiResponse<SignUpOrSignInfo>?)
            }

            override fun handleResponse(response: ApiResponse<SignUpOrSignInfo>?) {
                // Drops the reply if the fragment or activity is gone, before progress and
                // navigation are touched.
                if (!(isAdded && AppUtils.isActivityValid(activity))) return
                showProgress(false)
                handleLoginResponse(response)
            }
        })
    }

    private fun goBack(view: View?) {
        AppUtils.goBack(activity)
    }

    private fun goNext(view: View?) {
        try {
            // The code is requested only after validation passes. Exceptions are printed and
            // swallowed, so the click simply does nothing.
            if (validateAccount()) sendVerifyCode()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A matching successful result is passed up, and the host finishes too, so the user goes
        // back one more level.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (activity != null) {
                requireActivity().setResult(resultCode, data)
                requireActivity().finish()
            }
        } else AccountManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
