/*
 * Carries the third-party account kind and id, plus the nickname and avatar URL to show for the
 * user. All four are strings and stay null until set.
 */
package com.callalin.entity.request;

/**
 * Signs in with a third-party account; type is "GOOGLE" or "WECHAT" and thirdPartyId the account id
 * (Google e-mail) or authorization code (WeChat).
 */
public class LoginWithThirdPartyAccountRequest extends ApiRequest {
    private String type;
    private String thirdPartyId;
    /**
     * The nickname and avatar URL are profile values sent in the same body as the credential.
     */
    private String nickName;
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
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

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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
