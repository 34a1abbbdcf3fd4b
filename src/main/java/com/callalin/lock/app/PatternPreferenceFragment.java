/*
 * Settings screen for the pattern lock, built from pref_pattern in the app's shared preferences
 * file. Both pattern rows open ManagerPatternActivity for a result, and the set row picks set or
 * change from whether AppLockManager reports a saved pattern. When that screen returns, refresh
 * updates the set row's title and whether remove can be tapped. A RESULT_OK is passed on as the
 * hosting activity's result.
 */
package com.callalin.lock.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garverix.whisper.R;

import ta.AppPreferences;

/**
 * The pattern lock's settings: set the pattern (or change it, after drawing the old one), remove
 * it (after drawing it), and whether the drawn path shows on the unlock screen. The pattern screens
 * are ManagerPatternActivity in mode 0 (set), 1 (remove) or 2 (change).
 */
@SuppressWarnings("deprecation")
public class PatternPreferenceFragment extends PreferenceFragment {
    /** Extra of ManagerPatternActivity: 0 set, 1 remove, 2 change. */
    public static final String EXTRA_MODE = "mode";
    private static final int MODE_SET = 0;
    private static final int MODE_REMOVE = 1;
    private static final int MODE_CHANGE = 2;
    /**
     * Request code that onActivityResult matches to know a result came from the pattern screen.
     */
    private static final int REQUEST_PATTERN = 101;

    private Preference setPattern;
    private Preference removePattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switches live with the app's other settings, where the lock screens read them.
        getPreferenceManager().setSharedPreferencesName(AppPreferences.FILE);
        // Must follow setSharedPreferencesName, because the preferences bound while inflating read
        // and write the file named at that moment.
        addPreferencesFromResource(R.xml.pref_pattern);
        setPattern = findPreference(getString(R.string.lock_pattern_set_key));
        removePattern = findPreference(getString(R.string.lock_pattern_remove_key));
        setPattern.setOnPreferenceClickListener(preference -> {
            // With a saved pattern the row opens the change flow; with none it sets a first
            // pattern.
            openPatternScreen(AppLockManager.getInstance().isPatternSet() ? MODE_CHANGE : MODE_SET);
            return true;
        });
        removePattern.setOnPreferenceClickListener(preference -> {
            openPatternScreen(MODE_REMOVE);
            return true;
        });
        // Runs once here so the rows match the stored state before the user sees them.
        refresh();
    }

    private void openPatternScreen(int mode) {
        Intent intent = new Intent(getActivity(), ManagerPatternActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        startActivityForResult(intent, REQUEST_PATTERN);
    }

    private void refresh() {
        boolean patternSet = AppLockManager.getInstance().isPatternSet();
        setPattern.setTitle(patternSet ? R.string.lock_pattern_change : R.string.lock_pattern_set);
        removePattern.setEnabled(patternSet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PATTERN) {
            // Refreshes on every result, cancelled ones included, since the row state is read back
            // from AppLockManager instead of being inferred from the result code.
            refresh();
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }
}
