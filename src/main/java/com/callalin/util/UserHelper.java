package com.callalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callalin.entity.response.UserInfo;

/**
 * Keeps the signed-in user (with its session key) in private preferences.
 */
public class UserHelper {
    private static final String FILE = "user_info";
    private static final String KEY_USER = "user";
    private static UserInfo cached;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        UserInfo user = getUserInfo(context);
        return user != null && !TextUtils.isEmpty(user.getSessionKey());
    }

    public static synchronized void saveUserInfo(Context context, UserInfo userInfo) {
        if (context == null || userInfo == null) {
            return;
        }
        cached = userInfo;
        prefs(context).edit().putString(KEY_USER, GsonUtil.toJson(userInfo)).apply();
    }

    public static synchronized UserInfo getUserInfo(Context context) {
        if (cached == null && context != null) {
            String json = prefs(context).getString(KEY_USER, null);
            if (json != null) {
                cached = GsonUtil.fromJson(json, UserInfo.class);
            }
        }
        return cached;
    }

    public static synchronized void logout(Context context) {
        cached = null;
        prefs(context).edit().remove(KEY_USER).apply();
    }

    // ---- wizard (issue 10) ----

    /**
     * Saves a changed copy of the signed-in user; nothing happens once another user, or nobody,
     * is signed in (a reply that arrives after a sign-out).
     */
    public static synchronized void trySaveUserInfo(Context context, UserInfo userInfo) {
        UserInfo current = getUserInfo(context);
        if (userInfo == null || current == null || current.getUid() != userInfo.getUid()) {
            return;
        }
        saveUserInfo(context, userInfo);
    }

    /** What the profile wizard asks for: nickname, gender, birthday and avatar are all set. */
    public static boolean isRegisterInfoComplete(Context context) {
        UserInfo user = getUserInfo(context);
        return user != null && !TextUtils.isEmpty(user.getRealNickName()) && user.getGender() != 0
                && !TextUtils.isEmpty(user.getBirthDate()) && !TextUtils.isEmpty(user.getProfileUrl());
    }
}
