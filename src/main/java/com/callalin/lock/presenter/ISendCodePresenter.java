/*
 * Contract for sending a check code to an account and then checking the code typed back.
 */
package com.callalin.lock.presenter;

/**
 * Proves an account is the user's: a check code is sent to it and the code typed back is checked.
 */
public interface ISendCodePresenter {
    void sendCode(String account);

    void checkCode(String account, String code);
}
