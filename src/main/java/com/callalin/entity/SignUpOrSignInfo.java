/*
 * Outcome of a third-party sign-in. Branch on actionType with equals.
 */
package com.callalin.entity;

import com.callalin.entity.response.UserInfo;

/**
 * Result of a third-party sign-in: actionType "ACTION_LOGIN" with the signed-in user, or
 * "ACTION_SIGN_UP" when the account must sign up first.
 */
public class SignUpOrSignInfo {
    private String actionType;
    /**
     * Read for ACTION_LOGIN. For ACTION_SIGN_UP nothing here ensures it is set, so it may be null.
     */
    private UserInfo user;

    public String getActionType() {
        return actionType;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
