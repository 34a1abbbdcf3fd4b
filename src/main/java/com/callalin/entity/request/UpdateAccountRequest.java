/*
 * Pairs the new account with the check code sent to it; both are strings and stay null until set.
 */
package com.callalin.entity.request;

/**
 * Changes the account to newAccount, confirmed by the check code sent to it.
 */
public class UpdateAccountRequest extends ApiRequest {
    private String newAccount;
    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public String getNewAccount() {
        return newAccount;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setNewAccount(String newAccount) {
        this.newAccount = newAccount;
    }
}
