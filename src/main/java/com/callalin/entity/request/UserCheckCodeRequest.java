/*
 * Pairs an account with the check code sent to it; the same account and check code pair also
 * appears in SignUpWithThirdPartyAccountRequest.
 */
package com.callalin.entity.request;

/**
 * An account with the check code sent to it.
 */
public class UserCheckCodeRequest extends ApiRequest {
    private String account;
    private String checkCode;

    public String getAccount() {
        return account;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
