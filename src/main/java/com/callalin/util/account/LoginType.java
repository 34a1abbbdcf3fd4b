/*
 * AccountManager sends GOOGLE to Google sign-in and any other value to WeChat.
 */
package com.callalin.util.account;

/**
 * Third-party accounts a user can sign in or up with.
 */
public enum LoginType {
    GOOGLE,
    WX
}
