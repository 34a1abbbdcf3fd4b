/*
 * Adds only the check code and, unlike UserCheckCodeRequest, names no account, so the code alone
 * is sent.
 */
package com.callalin.entity.request;

/**
 * Confirms deleting the account with the check code sent for it.
 */
public class UserDeleteRequest extends ApiRequest {
    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
