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

    // ---- issue 6 ----

    /** The signed-in user's uid, or "" (also added by the chat and me parts: keep one copy). */
    public static String getUid(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null ? "" : String.valueOf(user.getUid());
    }

    public static String getNickName(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null ? null : user.getNickName();
    }

    public static String getSessionKey(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null ? null : user.getSessionKey();
    }
}
