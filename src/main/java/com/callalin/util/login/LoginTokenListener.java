/*
 * Callbacks for a one-key login: error text, token, or auth page shown.
 */
package com.callalin.util.login;

/**
 * Receives the carrier's answer to a one-key login.
 */
public interface LoginTokenListener {
    void onError(String error);

    void onGetToken(String token);

    void onShowAuthPage();
}
