/*
 * Turns AccountManager's third-party login callbacks into liveData messages for
 * SignUpWithThirdPartyActivity. Each login method logs an analytics event and hands the one shared
 * listener to AccountManager. The listener emits AUTH_START, AUTH_ERROR with the message text, or
 * AUTH_SUCCESS with an AuthInfo built from the provider's result. Messages are set through
 * liveData.value, so the callbacks have to arrive on the main thread.
 */
package com.callalin.activities.register

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.callalin.activities.base.BaseVM
import com.callalin.entity.AuthInfo
import com.callalin.util.account.AccountBindListener
import com.callalin.util.account.AccountBindListenerAdapter
import com.callalin.util.account.AccountManager
import com.callalin.util.account.LoginType
import ta.Analytics
import utils.AppUtils

class SignUpWithThirdPartyVm : BaseVM() {
    companion object {
        private const val TAG = "SignUpWithThirdPartyVm"
    }

    private val listener: AccountBindListener = object : AccountBindListenerAdapter() {

        override fun onStart() {
            liveData.value = BaseVM.Msg("AUTH_START")
        }

        // For WeChat only the authorization code is available here, so it becomes the authId with
        // type WECHAT, and no avatar or nickname is filled in.
        override fun onWxAuthorizeSuccess(authCode: String) {

            // post value
            AuthInfo().also {
                it.authId = authCode
                it.authType = "WECHAT"
                postAuthSuccess(it)
            }
            AppUtils.log(TAG, "onWxAuthorizeSuccess $authCode")
        }

        override fun onError(message: String) {
            AppUtils.log(TAG, "message $message")
            liveData.value = BaseVM.Msg("AUTH_ERROR", message)
        }

        // For Google the account email serves as the authId. The photo URL and display name are
        // copied only when present, and an empty name is skipped, which leaves those AuthInfo
        // fields unset.
        override fun onGoogleSuccess(googleSignInAccount: GoogleSignInAccount) {
            super.onGoogleSuccess(googleSignInAccount)
            AppUtils.log(TAG, "onGoogleSuccess ")
            AuthInfo().also {
                it.authType = "GOOGLE"
                it.authId = googleSignInAccount.email
                googleSignInAccount.photoUrl?.let { uri ->
                    it.avatarUrl = uri.toString()
                }

                googleSignInAccount.displayName?.let { nickname ->
                    if (!TextUtils.isEmpty(nickname)) {
                        it.nickName = nickname
                    }
                }


                postAuthSuccess(it)
            }

        }

        override fun onComplete() {}
    }

    private fun postAuthSuccess(authInfo: AuthInfo) {
        liveData.value = BaseVM.Msg("AUTH_SUCCESS", authInfo)
    }


    fun loginWithGoogle(activity: FragmentActivity) {
        Analytics.logEvent("register_with_google",activity)
        AccountManager.getInstance().startThirdPartyLogin(activity, LoginType.GOOGLE, false, listener)
    }

    fun loginWithWechat(activity: FragmentActivity) {
        Analytics.logEvent("register_with_wx",activity)
        AccountManager.getInstance().startThirdPartyLogin(activity, LoginType.WX, false, listener)
    }
}
