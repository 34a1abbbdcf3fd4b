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
        notifyListeners(userInfo);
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
        notifyListeners(null);
    }

    // ---- chat (issue 4) ----

    /** Told when the signed-in user's info is saved or removed. */
    public interface UserInfoListener {
        void onInfoChanged(UserInfo userInfo);
    }

    private static final java.util.List<UserInfoListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addListener(UserInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners(UserInfo userInfo) {
        for (UserInfoListener listener : listeners) {
            listener.onInfoChanged(userInfo);
        }
    }

    /** The signed-in user's uid as text (also its IM user id), or "" when nobody is signed in. */
    public static String getUid(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null ? "" : String.valueOf(user.getUid());
    }
}
