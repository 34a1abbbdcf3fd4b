/*
 * Reads and writes the saved pattern hash under AppLockManager.KEY_PATTERN, in preferences handed
 * in by the caller. Saving and checking both go through PatternCodec's text, so a drawing unlocks
 * only when its hash equals the stored one. matchesPattern instead compares plain text, so a
 * second drawing can be checked against a first that is not saved yet.
 */
package com.callalin.lock.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The unlock pattern, kept in the lock's preferences as the SHA-256 of its PatternCodec text; the
 * pattern itself is never stored.
 */
public class PatternStore {
    private final SharedPreferences prefs;

    PatternStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** True when a pattern is saved and the drawn one is it. */
    public boolean checkPattern(Context context, List<LockPatternView.Cell> pattern) {
        String saved = prefs.getString(AppLockManager.KEY_PATTERN, null);
        // With no saved pattern, or with nothing drawn, this never reports a match.
        if (saved == null || pattern == null || pattern.isEmpty()) {
            return false;
        }
        return saved.equals(PatternCodec.hash(PatternCodec.patternToString(pattern)));
    }

    /** True when the drawn pattern is the one given as PatternCodec text (e.g. a first drawing). */
    public boolean matchesPattern(Context context, String patternString, List<LockPatternView.Cell> pattern) {
        return !TextUtils.isEmpty(patternString) && patternString.equals(PatternCodec.patternToString(pattern));
    }

    /** Saves the pattern given as PatternCodec text; null (or empty) removes the saved pattern. */
    public void savePattern(String patternString) {
        if (TextUtils.isEmpty(patternString)) {
            // apply updates the in-memory preferences at once and writes to disk later, so
            // hasPattern sees the change straight away.
            prefs.edit().remove(AppLockManager.KEY_PATTERN).apply();
        } else {
            prefs.edit().putString(AppLockManager.KEY_PATTERN, PatternCodec.hash(patternString)).apply();
        }
    }

    boolean hasPattern() {
        return prefs.getString(AppLockManager.KEY_PATTERN, null) != null;
    }
}
