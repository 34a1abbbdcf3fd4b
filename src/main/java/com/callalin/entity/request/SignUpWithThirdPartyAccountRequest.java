/*
 * Extends the third-party login fields (type, id, nickname and avatar URL) with the account and
 * check code that confirm the sign-up.
 */
package com.callalin.entity.request;

/**
 * Signs up with a third-party account, confirmed by a check code sent to account.
 */
public class SignUpWithThirdPartyAccountRequest extends ApiRequest {
    private String type;
    private String thirdPartyId;
    /**
     * The account should match the one given to SendCodeRequest, because checkCode is the code
     * that was sent to that account.
     */
    private String account;
    private String checkCode;
    private String nickName;
    private String avatarUrl;

    public String getAccount() {
        return account;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
