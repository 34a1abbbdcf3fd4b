/*
 * Callback interface; refusals and failures carry the same code-and-message pair and are told
 * apart only by which method fires.
 */
package com.callalin.censor;

/**
 * Result of a censor check: passed, refused (with the server's code and reason), or failed.
 */
public interface CensorCallBack {
    void onSuccess();

    void onCensored(int code, String msg);

    void onError(int code, String msg);
}
