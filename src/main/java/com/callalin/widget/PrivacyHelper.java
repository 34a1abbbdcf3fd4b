/*
 * Stores one boolean in the private "privacy" preferences; with nothing stored yet, the user
 * counts as not agreed. setAgreed uses apply, so a read right after it already sees the new value.
 */
package com.callalin.widget;

import android.content.Context;

/**
 * Whether the user has agreed to the terms of use and the privacy policy.
 */
public class PrivacyHelper {
    private static final String FILE = "privacy";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed, Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
