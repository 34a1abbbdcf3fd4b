/*
 * Plays a looping splash video behind a login screen that requires terms agreement before either
 * login button proceeds. Each button creates a one-key login helper if needed. It then tries
 * one-key login: the helper's checks, a token from the auth page, and a server call that saves the
 * user and opens HomeActivity. Any failed step falls back to a manual login screen started for a
 * result. Request codes 101 and 102 end this activity when login succeeds, and 103 ends it when
 * privacy agreement is refused.
 */
package com.callalin.activities.sneaker

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import bb.OneKeyLoginFactory
import com.callalin.activities.base.BaseVmActivity
import com.callalin.activities.login.SignInAndRegisterActivity
import com.callalin.activities.privacy.PrivacyHintActivity
import com.callalin.activities.register.SignUpWithThirdPartyActivity
import com.callalin.entity.request.OneKeyLoginRequest
import com.callalin.entity.response.ApiResponse
import com.callalin.entity.response.UserInfo
import com.callalin.util.UserHelper
import com.callalin.util.login.LoginTokenListener
import com.callalin.util.login.OneKeyLoginInterface
import com.callalin.widget.PrivacyHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityEntranceBinding
import ia.ApiCallback
import network.ApiClient
import ta.Analytics
import utils.AppUtils

/**
 * Activity class for splash and login
 */
class EntranceActivity : BaseVmActivity() {

    /**
     * These helpers only forward to instance methods and are called from the anonymous listener
     * and callback objects.
     */
    companion object {
        /**
         * Used as the path segment of the android.resource URI in playSplashVideo.
         */
        private val VIDEO_RES_ID: Int = R.raw.video_splash

        private fun onVideoPrepared(mp: MediaPlayer) {
            // Looping is set once the player is prepared, so the splash video repeats until
            // playback is stopped.
            mp.isLooping = true
        }

        private fun handleLoginSuccess(
            entrance: EntranceActivity,
            loginUserInfo: UserInfo
        ) {
            entrance.finishLogin(loginUserInfo)
        }

        private fun goToLoginPage(entrance: EntranceActivity, isUseThirdPartyLogin: Boolean) {
            entrance.openLoginPage(isUseThirdPartyLogin)
        }

        private fun loginWithToken(
            entrance: EntranceActivity, token: String,
            isUseThirdPartyLogin: Boolean
        ) {
            entrance.requestOneKeyLogin(token, isUseThirdPartyLogin)
        }

        private fun setLoading(entrance: EntranceActivity, isLoading: Boolean) {
            entrance.showLoading(isLoading)
        }
    }

    private lateinit var mBinding: ActivityEntranceBinding
    private var oneKeyLoginInterface: OneKeyLoginInterface? = null
    private fun startOneKeyAuth(
        isUseThirdPartyLogin: Boolean
    ) {
        // The auth page and token listener are configured before getLoginToken, so every token
        // result reaches the listener below.
        oneKeyLoginInterface?.configAuthPage(this)
        oneKeyLoginInterface?.setLoginTokenListener(object : LoginTokenListener {
            // A token error clears the loading state and falls back to the manual login screen
            // with the same third-party flag.
            override fun onError(error: String?) {
                AppUtils.logDebug("EntranceActivity", "onError =$error")
                setLoading(this@EntranceActivity, false)
                goToLoginPage(this@EntranceActivity, isUseThirdPartyLogin)
                Analytics.logEvent("one_key_get_token_error", this@EntranceActivity)
            }

            override fun onGetToken(token: String?) {
                AppUtils.logDebug("EntranceActivity", "onGetToken")
                // A null or empty token also falls back to the manual login screen instead of
                // calling the server.
                if (TextUtils.isEmpty(token)) {
                    goToLoginPage(this@EntranceActivity, isUseThirdPartyLogin)
                } else {
                    Analytics.logEvent("one_key_get_token_success", this@EntranceActivity)
                    loginWithToken(this@EntranceActivity, token!!, isUseThirdPartyLogin)
                }
            }

            override fun onShowAuthPage() {
                setLoading(this@EntranceActivity, false)
                Analytics.logEvent("one_key_show_auth_page", this@EntranceActivity)
            }
        })
        oneKeyLoginInterface!!.getLoginToken(this, 3000)
    }

    private fun finishLogin(userInfo: UserInfo) {
        // The user is saved before HomeActivity starts. finish() then removes this screen from the
        // back stack.
        UserHelper.saveUserInfo(this, userInfo)
        startActivity(Intent(this, HomeActivity::class.java))
        Analytics.logEvent("login_success", this)
        finish()
        AppUtils.logDebug("EntranceActivity", "login success")

    }

    private fun openLoginPage(isUseThirdPartyLogin: Boolean) {
        if (isUseThirdPartyLogin) {
            // The request codes matter: onActivityResult finishes this activity when either 101 or
            // 102 returns RESULT_OK.
            startActivityForResult(Intent(this, SignUpWithThirdPartyActivity::class.java), 102)
        } else {
            startActivityForResult(Intent(this, SignInAndRegisterActivity::class.java).apply {
                putExtra("IS_REGISTER", false)
            }, 101)
        }
    }


    private fun requestOneKeyLogin(token: String, isUseThirdPartyLogin: Boolean) {
        showLoading(true)
        val apiRequest = OneKeyLoginRequest().also {
            it.token = token
        }
        // Only apiRequest is sent below; any value prepareRequest returns is not used.
        AppUtils.prepareRequest(apiRequest)
        Analytics.logEvent("one_key_login_server", this)
        ApiClient.getApi().oneKeyLogin(apiRequest).enqueue(object : ApiCallback<ApiResponse<UserInfo>>() {
            override fun onSuccess(apiResponse: ApiResponse<UserInfo>?) {
                Analytics.logEvent("one_key_login_success", this@EntranceActivity)
                // Navigation runs only while the activity is alive; the !! on apiResponse fails if
                // the response arrives without a body.
                if (AppUtils.isActivityAlive(this@EntranceActivity)) {
                    setLoading(this@EntranceActivity, true)
                    handleLoginSuccess(this@EntranceActivity, apiResponse!!.data as UserInfo)
                }
            }

            // A server failure hides loading and sends the user to the manual login screen.
            override fun onFailure(code: Int, message: String?) {
                setLoading(this@EntranceActivity, false)
                goToLoginPage(this@EntranceActivity, isUseThirdPartyLogin)
                Analytics.logEvent("one_key_login_fail", this@EntranceActivity)
            }
        })
    }


    private fun checkOneKeyAndLogin(isUseThirdPartyLogin: Boolean) {
        // The steps run in order: a visibility check, init, an environment check, then loading and
        // token retrieval. Each check that fails opens the manual login page. oneKeyLoginInterface
        // must already be set by one of the click handlers.
        if (!oneKeyLoginInterface!!.shouldShowOneKyeLogin(this)) {
            openLoginPage(isUseThirdPartyLogin)
            return
        }
        oneKeyLoginInterface?.init(
            isUseThirdPartyLogin,
            "WewyP8kvqn2xBOF0sHuA/no+LItcd90TStkgexfk29EJ1rnH0q+lfhArN6FXbhEMq/dvNmaZaSt3z70U8c5ux2grF5Y2yxjwgxtrRHwznzZoxusl2F5qjs90qqVfh/GvyXVoWrWJo7S5D2S+ua6SLz+A6HiSvpba9v4wmCh9s73W3Hp9dXO8P3pOjz5IBhT/qgLyt7D1wF6H7ZRW1p4puYYWJsjty1QTiJph2Oal2k6COtVJuaDGy8aquY61jGd6raY8yTC7y1JA5m6fq5RBs6EIiWHIfsZAJkBTF63SBogYlAG9S2VIwIIEL4kc2NGP",
            this
        )
        if (!oneKeyLoginInterface!!.checkEnvAvailable(this)) {
            openLoginPage(isUseThirdPartyLogin)
            Analytics.logEvent("one_key_not_supported", this)
            return
        }
        showLoading(true)
        startOneKeyAuth(isUseThirdPartyLogin)
    }

    private fun playSplashVideo() {
        // Builds the video URI from this app's package name and the raw resource id.
        val uri = Uri.parse("android.resource://${packageName}/raw/$VIDEO_RES_ID")
        mBinding.splashVideoView.setVideoURI(uri)
        mBinding.splashVideoView.setOnPreparedListener { mp ->
            onVideoPrepared(mp)
        }
        mBinding.splashVideoView.start()
    }

    fun onLoginClick() {
        // Both login buttons stop here until the terms checkbox is ticked.
        if (!mBinding.cbChecked.isChecked) {
            AppUtils.showToast(this, getString(R.string.please_read_terms_and_policy))
            return
        }
        // Agreement is stored before login starts. This button passes false, so fallback uses
        // SignInAndRegisterActivity.
        PrivacyHelper.setAgreed(true, this)
        if (oneKeyLoginInterface == null) {
            oneKeyLoginInterface = OneKeyLoginFactory.create(this)
        }
        checkOneKeyAndLogin(false)
    }

    fun onOneKeyLoginClick() {
        if (!mBinding.cbChecked.isChecked) {
            AppUtils.showToast(this, getString(R.string.please_read_terms_and_policy))
            return
        }
        if (oneKeyLoginInterface == null) {
            oneKeyLoginInterface = OneKeyLoginFactory.create(this)
        }
        PrivacyHelper.setAgreed(true, this)
        // Passes true, so every fallback from this button opens SignUpWithThirdPartyActivity.
        checkOneKeyAndLogin(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101, 102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            // 103 is the privacy hint; leaving it without RESULT_OK closes this screen.
            103 -> {
                if (resultCode != Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppUtils.handleBackPress(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = inflateBinding(this, R.layout.activity_entrance)
        mBinding.activity = this
        AppUtils.setImmersive(this)


        mBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        playSplashVideo()

        // The checkbox mirrors the stored agreement. Without it, the privacy hint is shown first,
        // and its result comes back as 103.
        mBinding.cbChecked.isChecked = PrivacyHelper.isAgreed(this)
        if (!PrivacyHelper.isAgreed(this)) {
            startActivityForResult(Intent(this, PrivacyHintActivity::class.java), 103)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.splashVideoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // Stopping playback here makes isPlaying false, so onResume restarts the video through
        // playSplashVideo.
        mBinding.splashVideoView.stopPlayback()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is reapplied on every focus change, for example after a dialog or another
        // activity returns focus.
        AppUtils.setImmersive(this)
    }

    override fun onResume() {
        super.onResume()
        if (!mBinding.splashVideoView.isPlaying) {
            playSplashVideo()
        }
    }
}
