/*
 * AccountManager calls onStart, then a Google or WeChat success or onError, and follows each of
 * those with onComplete.
 */
package com.callalin.util.account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Progress and result of a third-party sign-in started by AccountManager.
 */
public interface AccountBindListener {
    void onStart();

    void onGoogleSuccess(GoogleSignInAccount googleSignInAccount);

    void onWxAuthorizeSuccess(String authCode);

    void onError(String message);

    void onComplete();
}
