/*
 * A subclass that overrides only, say, onWxAuthorizeSuccess still receives onStart, onError and
 * onComplete from AccountManager, but they do nothing, and the unhandled callbacks are not
 * reported anywhere else.
 */
package com.callalin.util.account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * AccountBindListener with empty bodies, so callers override only what they need.
 */
public abstract class AccountBindListenerAdapter implements AccountBindListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onGoogleSuccess(GoogleSignInAccount googleSignInAccount) {
    }

    @Override
    public void onWxAuthorizeSuccess(String authCode) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onComplete() {
    }
}
