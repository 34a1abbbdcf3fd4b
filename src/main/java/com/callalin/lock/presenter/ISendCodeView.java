/*
 * Results of the send-code flow: one success and one error callback each for sending and for
 * checking.
 */
package com.callalin.lock.presenter;

/**
 * The screen an ISendCodePresenter reports to, on the main thread.
 */
public interface ISendCodeView {
    void onCodeSentSuccess();

    void onCheckSuccess();

    void onCodeSentError(String msg);

    void onCodeCheckError(String msg);
}
