/*
 * Keeps the signed-in user as Gson JSON under one key of the user_info preferences file, with the
 * parsed copy cached in a static field. getUserInfo fills the cache lazily, the save methods
 * overwrite it, logout clears it, and it is dropped whenever a different application context shows
 * up. The synchronized methods share the class lock, which guards both the cache and the listener
 * set. The other helpers all read through getUserInfo.
 */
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
    /** The application the cache belongs to (Robolectric starts a new one for every test). */
    private static Context cachedFor;

    /**
     * Application contexts are compared by identity; a different one drops the cache, so the next
     * read reloads from that application's file.
     */
    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        if (cachedFor != app) {
            cached = null;
            cachedFor = app;
        }
        return app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        UserInfo user = getUserInfo(context);
        // A stored user without a session key does not count as signed in.
        return user != null && !TextUtils.isEmpty(user.getSessionKey());
    }

    public static synchronized void saveUserInfo(Context context, UserInfo userInfo) {
        if (context == null || userInfo == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        cached = userInfo;
        prefs.edit().putString(KEY_USER, GsonUtil.toJson(userInfo)).apply();
        notifyInfoChanged(userInfo);
    }

    public static synchronized UserInfo getUserInfo(Context context) {
        // With a null context nothing is loaded, but a user cached earlier is still returned.
        SharedPreferences prefs = context == null ? null : prefs(context);
        if (cached == null && prefs != null) {
            String json = prefs.getString(KEY_USER, null);
            if (json != null) {
                cached = GsonUtil.fromJson(json, UserInfo.class);
            }
        }
        return cached;
    }

    public static synchronized void logout(Context context) {
        // context must not be null here, because prefs dereferences it.
        SharedPreferences prefs = prefs(context);
        cached = null;
        prefs.edit().remove(KEY_USER).apply();
        // Listeners get null for a sign-out.
        notifyInfoChanged(null);
    }

    /** Told when the stored user changes (saveUserInfo, logout), on the caller's thread. */
    public interface UserInfoListener {
        void onInfoChanged(UserInfo userInfo);
    }

    private static final java.util.Set<UserInfoListener> listeners = new java.util.LinkedHashSet<>();

    public static synchronized void addListener(UserInfoListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    static void notifyInfoChanged(UserInfo userInfo) {
        java.util.List<UserInfoListener> copy;
        synchronized (UserHelper.class) {
            // The calls go over a copy, so a listener may add or remove listeners without breaking
            // the loop.
            copy = new java.util.ArrayList<>(listeners);
        }
        for (UserInfoListener l : copy) {
            l.onInfoChanged(userInfo);
        }
    }

    /** The signed-in user's uid as text (also its IM user id), or "" when nobody is signed in. */
    public static String getUid(Context context) {
        UserInfo user = getUserInfo(context);
        // A uid of 42 gives "42".
        return user == null ? "" : String.valueOf(user.getUid());
    }

    /** Gender 2 is male, 1 female, 0 not chosen yet. */
    public static boolean isMale(Context context) {
        UserInfo user = getUserInfo(context);
        return user != null && user.getGender() == 2;
    }

    public static boolean isGenderUnset(Context context) {
        UserInfo user = getUserInfo(context);
        // Any gender other than 1 or 2, such as 0 or 3, counts as unset.
        return user == null || (user.getGender() != 1 && user.getGender() != 2);
    }

    /** Nickname, gender and birthday are all set (what picking and throwing bottles need). */
    public static boolean isProfileComplete(Context context) {
        UserInfo user = getUserInfo(context);
        return user != null && !TextUtils.isEmpty(user.getRealNickName()) && !isGenderUnset(context)
                && !TextUtils.isEmpty(user.getBirthDate());
    }

    /** The signed-in user's account (mail or mobile), or "" when nobody is signed in. */
    public static String getAccountFromStore(Context context) {
        UserInfo user = getUserInfo(context);
        if (user == null) {
            return "";
        }
        // Account comes first, then email, then mobile; the first non-empty one wins.
        if (!TextUtils.isEmpty(user.getAccount())) {
            return user.getAccount();
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            return user.getEmail();
        }
        return user.getMobile() == null ? "" : user.getMobile();
    }

    /** The signed-in user's account (mail or phone), or "" when nobody is signed in. */
    public static String getAccount2(Context context) {
        return getAccountFromStore(context);
    }

    /** Saves a changed copy of the signed-in user and tells the listeners. */
    public static void trySaveUserInfo(Context context, UserInfo userInfo) {
        trySaveUserInfo(context, userInfo, true);
    }

    /**
     * Saves a changed copy of the signed-in user; nothing happens once another user, or nobody,
     * is signed in (a reply that arrives after a sign-out). Without notify the listeners are not
     * told.
     */
    public static synchronized void trySaveUserInfo(Context context, UserInfo userInfo, boolean notify) {
        UserInfo current = getUserInfo(context);
        // The reply's uid must equal the stored user's uid; a mismatch, or nobody signed in, drops
        // the reply.
        if (userInfo == null || current == null || current.getUid() != userInfo.getUid()) {
            return;
        }
        if (notify) {
            // Re-entering the class lock through saveUserInfo works because Java monitors are
            // re-entrant.
            saveUserInfo(context, userInfo);
        } else {
            cached = userInfo;
            // Same write as saveUserInfo, minus the listener call.
            prefs(context).edit().putString(KEY_USER, GsonUtil.toJson(userInfo)).apply();
        }
    }

    /** What the profile wizard asks for: nickname, gender, birthday and avatar are all set. */
    public static boolean isRegisterInfoComplete(Context context) {
        UserInfo user = getUserInfo(context);
        // Only gender 0 is rejected here, unlike isGenderUnset, which also rejects every value
        // other than 1 and 2.
        return user != null && !TextUtils.isEmpty(user.getRealNickName()) && user.getGender() != 0
                && !TextUtils.isEmpty(user.getBirthDate()) && !TextUtils.isEmpty(user.getProfileUrl());
    }

    public static String getNickName(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null ? null : user.getNickName();
    }

    public static String getSessionKey(Context context) {
        UserInfo user = getUserInfo(context);
        // null when nobody is signed in.
        return user == null ? null : user.getSessionKey();
    }
}
