/*
 * Adds one account string, which is either an e-mail address or a mobile number, to the common
 * fields.
 */
package com.callalin.entity.request;

/**
 * Asks the server to send a check code to an e-mail address or mobile number.
 */
public class SendCodeRequest extends ApiRequest {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
