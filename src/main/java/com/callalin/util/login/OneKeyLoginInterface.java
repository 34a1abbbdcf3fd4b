/*
 * Declares a carrier one-key login: setup with init, checks of whether it can run, the look of the
 * auth page, and a token request with a timeout in milliseconds whose answer goes to a
 * LoginTokenListener.
 */
package com.callalin.util.login;

import android.app.Activity;
import android.content.Context;

/**
 * A carrier one-key login: the carrier confirms the device's phone number and hands out a token
 * that the server exchanges for a session (oneKeyLogin).
 */
public interface OneKeyLoginInterface {
    boolean shouldShowOneKyeLogin(Context context);

    void init(boolean isUseThirdPartyLogin, String secret, Context context);

    boolean checkEnvAvailable(Context context);

    void configAuthPage(Activity activity);

    void setLoginTokenListener(LoginTokenListener listener);

    void getLoginToken(Activity activity, int timeoutMillis);
}
