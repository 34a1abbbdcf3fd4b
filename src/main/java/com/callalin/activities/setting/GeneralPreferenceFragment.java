/*
 * Builds the general settings screen from the pref_general XML and wires each entry to one shared
 * click listener or one shared change listener, both of which dispatch on the preference key.
 * onCreate sets the preferences file and loads the XML, then after a 50 ms delay setupPreferences
 * looks up the entries, attaches listeners and fills summaries. Results from the lock settings and
 * account deletion screens come back through onActivityResult. A handler on the main looper
 * carries the feedback unread-dot update and the delayed jumps to the entrance screen after logout
 * and to the splash screen after a theme change.
 */
package com.callalin.activities.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.callalin.lock.app.AppLockManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callalin.activities.blacklist.BlackListActivity;
import com.callalin.activities.chat.preference.BottlePreferenceActivity;
import com.callalin.activities.lock.AppPatternLockActivity;
import com.callalin.activities.lock.LockSettingActivity;
import com.callalin.activities.sneaker.EntranceActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.callalin.activities.user.UserDeleteActivity;
import com.callalin.application.SneakerApplication;
import com.callalin.lock.app.AppLockSettings;
import com.callalin.network.SneakerService;
import com.callalin.util.PremiumHelper;
import com.callalin.util.UserHelper;
import com.callalin.util.feedback.IFeedBackUnreadCallback;
import com.callalin.widget.pref.ContactUsPreference;
import com.garverix.whisper.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;

import ta.Analytics;
import ta.ActivityHelper;
import ta.AppStoreHelper;
import utils.ThemeHelper;
import ta.ImLoginHelper;
import utils.AppUtils;
import ta.AppPreferences;

import feedback.FeedbackHelper;

public class GeneralPreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Request code for UserDeleteActivity; onActivityResult treats RESULT_OK under this code as a
     * deleted account.
     */
    private final int deleteAccountRequestCode = 102;
    /**
     * Request code for LockSettingActivity; any return under it, even a cancel, resyncs the lock
     * switch from AppLockSettings.
     */
    private final int lockRequestCode = 103;
    private final String TAG = "GeneralPreferenceFragment";
    /**
     * Held as a field so onDestroy can detach its change listener.
     */
    private Preference forgetPatternPreference;
    /**
     * Held so the IM logout success callback can retitle it to the not-logged-in text.
     */
    private Preference logOutPreference;
    /**
     * Set only when the contact entry really is a ContactUsPreference; refreshFeedbackUnread and
     * its callback draw the unread dot on it.
     */
    private ContactUsPreference contactUsPreference;
    /**
     * Kept so its title can follow the chosen theme mode and so older systems can drop it from the
     * screen.
     */
    private Preference themePreference;
    /**
     * Bound to the main looper so work posted from callbacks and the delayed screen jumps run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One change listener shared by most entries; it forwards to onPreferenceChanged, which
     * returns true on every path, so the new value is always stored.
     */
    private final Preference.OnPreferenceChangeListener changeListener =
            (preference, newValue) -> GeneralPreferenceFragment.this.onPreferenceChanged(preference, newValue);

    /**
     * Attaches the shared change listener and calls it once with the stored int, or 0 if none is
     * stored, so the summary is filled at load without any user change. For lock_app_key this also
     * reapplies the stored gap to AppLockManager; for example a stored 30 sets the gap from 30
     * seconds, saves the config and shows 30 in the summary. Exceptions are reported to
     * CrashReport and not rethrown.
     */
    private void bindSummary(String keyName) {
        try {
            Preference preference = this.findPreference(keyName);
            if (preference == null) {
                return;
            }
            preference.setOnPreferenceChangeListener(this.changeListener);
            this.changeListener.onPreferenceChange(preference,
                    AppPreferences.getInstance().getInt(keyName, 0));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * On API levels below 29 removes the theme entry and then its whole category from the general
     * screen; on 29 and above nothing changes. It needs themePreference already looked up, so
     * setupPreferences calls it after the lookups.
     */
    private void removeThemePreferenceIfUnsupported() {
        if (Build.VERSION.SDK_INT < 29) {
            PreferenceCategory preferenceCategory =
                    (PreferenceCategory) this.findPreference(getString(R.string.theme_category_key));
            if (preferenceCategory != null) {
                preferenceCategory.removePreference(this.themePreference);
            }
            PreferenceScreen preferenceScreen =
                    (PreferenceScreen) this.findPreference(this.getResources().getString(R.string.general_preference));
            if (preferenceScreen != null) {
                preferenceScreen.removePreference(preferenceCategory);
            }
        }
    }

    /**
     * Looks up each entry by key, attaches listeners, sets the theme title and summaries, trims
     * the theme section on older systems and syncs the lock switch. It runs from the delayed
     * initRunnable and returns early if the fragment is detached or its activity is not valid. Any
     * exception is reported to CrashReport and stops the remaining steps.
     */
    private void setupPreferences() {
        try {
            if (this.isDetached() || !AppUtils.isActivityValid(getActivity())) {
                return;
            }
            this.logOutPreference = this.findPreference("log_out");
            // Only a ContactUsPreference gets the unread-dot check; an entry of another type under
            // the same key still gets the click listener further down.
            Preference contactPreference = this.findPreference(getString(R.string.contact_us_key));
            if (contactPreference instanceof ContactUsPreference) {
                this.contactUsPreference = (ContactUsPreference) contactPreference;
                contactPreference.setOnPreferenceClickListener(this.clickListener);
                this.refreshFeedbackUnread();
            }
            Preference deleteAccountPreference = this.findPreference(getString(R.string.delete_account_key));
            Preference aboutVersionPreference = this.findPreference(this.getString(R.string.about_version_key));
            this.forgetPatternPreference = this.findPreference(this.getString(R.string.show_forget_pattern_key));
            Preference privacyPreference = this.findPreference(this.getString(R.string.privacy));
            Preference userAgreementPreference = this.findPreference(this.getString(R.string.user_agreement));
            Preference vibratePreference = this.findPreference(getString(R.string.setting_vibrate_key));
            Preference bottleSettingPreference = this.findPreference(this.getString(R.string.bottle_setting_key));
            this.themePreference = this.findPreference(getString(R.string.theme_key));
            Preference blackListPreference = this.findPreference(getString(R.string.black_list_key));
            Preference sdkListPreference = this.findPreference(this.getString(R.string.sdk_list_key));
            Preference useShellPreference = this.findPreference(this.getString(R.string.use_shell_key));
            Preference commentUsPreference = this.findPreference(this.getString(R.string.comment_us_key));
            Preference soundPreference = this.findPreference(this.getString(R.string.setting_sound_key));
            // There is no null check here: without a log_out entry in the XML this call throws,
            // the catch reports it, and every later setup step is skipped.
            this.logOutPreference.setOnPreferenceClickListener(this.clickListener);
            if (deleteAccountPreference != null) {
                deleteAccountPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (bottleSettingPreference != null) {
                bottleSettingPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (contactPreference != null) {
                contactPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (this.forgetPatternPreference != null) {
                this.forgetPatternPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (blackListPreference != null) {
                blackListPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (sdkListPreference != null) {
                sdkListPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (userAgreementPreference != null) {
                userAgreementPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (privacyPreference != null) {
                privacyPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (this.forgetPatternPreference != null) {
                this.forgetPatternPreference.setOnPreferenceChangeListener(this.changeListener);
            }
            if (vibratePreference != null) {
                vibratePreference.setOnPreferenceChangeListener(this.changeListener);
            }
            if (soundPreference != null) {
                soundPreference.setOnPreferenceChangeListener(this.changeListener);
            }
            if (commentUsPreference != null) {
                commentUsPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (this.themePreference != null) {
                this.themePreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (aboutVersionPreference != null) {
                aboutVersionPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (useShellPreference != null) {
                useShellPreference.setOnPreferenceClickListener(this.clickListener);
            }
            if (this.themePreference != null) {
                this.themePreference.setTitle(ThemeHelper.getThemeTitle());
            }
            // Both keys are read from AppPreferences as ints, and bindSummary runs the change
            // logic for them right away.
            this.bindSummary(getString(R.string.slide_playing_key));
            this.bindSummary(getString(R.string.lock_app_key));
            removeThemePreferenceIfUnsupported();
            // The lock switch gets its own listener instead of the shared one, so an attempt to
            // turn it on can be refused by returning false.
            SwitchPreference switchPreference = (SwitchPreference) findPreference("switch_lock");
            if (switchPreference != null) {
                // The shown state comes from AppLockSettings, not from the stored preference
                // value.
                switchPreference.setChecked(AppLockSettings.getInstance().isLockEnabled());
                switchPreference.setOnPreferenceChangeListener((preference, newValue) ->
                        onLockSwitchChanged(switchPreference , preference, newValue));
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Non-premium users cannot enable the lock: the switch is forced off, the change is rejected
     * by returning false, and the upgrade screen opens. Premium users, and anyone turning the
     * switch off, are sent to LockSettingActivity; the final state is read back in
     * onActivityResult.
     */
    private boolean onLockSwitchChanged(SwitchPreference switchPreference, Preference preference, Object newValue) {
        // Any newValue other than Boolean.TRUE, null included, counts as turning the lock off and
        // always goes to the lock settings screen.
        if (!Boolean.TRUE.equals(newValue) || PremiumHelper.isPremium(this.getActivity())) {
            this.startActivityForResult(new Intent(this.getActivity(), LockSettingActivity.class),
                    lockRequestCode);
            return true;
        }
        switchPreference.setChecked(false);
        PremiumHelper.INSTANCE.openUpgrade(requireActivity());
        return false;
    }

    /**
     * Handles value changes for entries bound to the shared listener and returns true in every
     * case, so the stored value is always updated; exceptions are reported and swallowed. List
     * entries get the label matching the new value as their summary, while other entries act by
     * key. If the fragment is not added, it accepts the change and does nothing else.
     */
    private boolean onPreferenceChanged(Preference preference, Object newValue) {
        try {
            if (!this.isAdded()) {
                return true;
            }
            // A null newValue throws here and ends in the catch, with the change still accepted.
            String value = newValue.toString();
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int indexOfValue = listPreference.findIndexOfValue(value);
                // Example: the value "1" found at index 1 shows entries[1]; a value that is not
                // among the list values clears the summary.
                preference.setSummary(indexOfValue >= 0 ? listPreference.getEntries()[indexOfValue] : null);
            } else {
                String keyName = preference.getKey();
                AppUtils.logDebug(this.TAG, "key=" + keyName);
                if (this.getString(R.string.lock_app_key).equalsIgnoreCase(keyName)) {
                    // The seconds just picked (or, from bindSummary, the stored ones). The config
                    // is saved and the summary updated only when setLockGapMillis reports success.
                    int lockAppTime = (Integer) newValue;
                    // The cast above needs an Integer; a value of another type throws and lands in
                    // the catch with nothing saved.
                    if (AppLockManager.getInstance(SneakerApplication.getSharedApplication()).setLockGapMillis(AppUtils.toLockGapMillis(lockAppTime))) {
                        AppLockManager.getInstance(SneakerApplication.getSharedApplication()).saveConfig();
                        preference.setSummary(this.getString(R.string.lock_app_gap,
                                String.valueOf(lockAppTime)));
                    }
                } else if (this.getString(R.string.show_forget_pattern_key).equalsIgnoreCase(keyName)) {
                    // Only switching this entry off opens the pattern screen with the tutor flag
                    // under request code 101, a code onActivityResult does not act on; switching
                    // it on has no further effect.
                    if (!(Boolean) newValue) {
                        Intent openLock = new Intent(this.getActivity(), AppPatternLockActivity.class);
                        openLock.putExtra("is_show_pattern_tutor", true);
                        this.startActivityForResult(openLock, 101);
                        // Slides the pattern screen up over this one.
                        this.getActivity().overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
                    }
                } else if (TextUtils.equals(keyName, this.getString(R.string.setting_sound_key))) {
                    // Plays the chat notification sound on every change, whether the switch goes
                    // on or off.
                    AppUtils.playSound(this.getActivity(), R.raw.chat_noti);
                } else if (TextUtils.equals(keyName, this.getString(R.string.setting_vibrate_key))) {
                    AppUtils.vibrate(this.getActivity());
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return true;
    }

    /**
     * Reached through initRunnable so that setup can be posted as a Runnable.
     */
    private void reloadPreferences() {
        this.setupPreferences();
    }

    /**
     * Clears the task and starts EntranceActivity as its new root, then finishes the current
     * activity through ActivityHelper. If the activity is no longer valid when the delay fires,
     * nothing happens.
     */
    private void openEntranceActivity() {
        if (AppUtils.isActivityValid(this.getActivity())) {
            Intent intent = new Intent(this.getActivity(), EntranceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            ActivityHelper.finishCurrent();
        }
    }

    /**
     * One fixed instance so onDestroy can remove it from the handler.
     */
    private final Runnable entranceRunnable = this::openEntranceActivity;;

    /**
     * Works like openEntranceActivity but restarts at SplashActivity2, so the newly chosen theme
     * applies from a fresh start.
     */
    private void openSplashActivity() {
        if (AppUtils.isActivityValid(this.getActivity())) {
            Intent intent = new Intent(this.getActivity(), SplashActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            ActivityHelper.finishCurrent();
        }
    }

    private final Runnable splashRunnable = this::openSplashActivity;


    /**
     * Callback of the theme list, where whichButton is the row index in themeNames; any index
     * other than 0 or 1 falls to auto mode. It saves the mode, logs an analytics event, retitles
     * the entry and then asks for a restart.
     */
    private void onThemeSelected(DialogInterface dialog, int whichButton) {
        // Theme modes: 0 light, 1 dark, 2 changes with the time of day
        if (whichButton == 0) {
            ThemeHelper.setThemeMode(ThemeHelper.MODE_LIGHT);
            Analytics.logEvent("mode_light", this.getActivity());
        } else if (whichButton == 1) {
            ThemeHelper.setThemeMode(ThemeHelper.MODE_DARK);
            Analytics.logEvent("mode_dark", this.getActivity());
        } else {
            ThemeHelper.setThemeMode(ThemeHelper.MODE_AUTO);
            Analytics.logEvent("mode_day_night", this.getActivity());
        }
        if (this.themePreference != null) {
            this.themePreference.setTitle(ThemeHelper.getThemeTitle());
        }
        this.showRestartDialog();
    }

    /**
     * Confirming the dialog restarts the app at the splash screen 200 ms later through the shared
     * handler.
     */
    private void showRestartDialog() {
        AppUtils.showAlertDialog(this.getActivity(), R.string.hint,
                this.getString(R.string.restart_to_apply_theme), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        handler.postDelayed(splashRunnable, 200);
                    }
                });
    }

    /**
     * Clears the local login through UserHelper, then opens the entrance screen 500 ms later. Both
     * the failure and the success callback of the IM logout call this.
     */
    private void logout() {
        UserHelper.logout(this.getActivity());
        this.handler.postDelayed(this.entranceRunnable, 500);
    }

    /**
     * Hides the dot first, then asks FeedbackHelper for the unread count; the dot is shown only
     * for a nonzero count. Errors are only logged, so the dot stays hidden. contactUsPreference
     * must be set first, which setupPreferences does before calling this.
     */
    private void refreshFeedbackUnread() {
        this.contactUsPreference.setUnreadDotVisibility(View.GONE);
        FeedbackHelper.queryUnreadCount(this.getActivity(), new IFeedBackUnreadCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                AppUtils.logDebug(TAG, "on Error unread count s =" + errMsg);
            }

            @Override
            public void onSuccess(final int unreadCount) {
                // Posted to the main handler so the view change runs on the UI thread; the null
                // check covers the entry having gone away before then.
                handler.post(() -> {
                    AppUtils.logDebug(TAG, "onSuccess unread count i =" + unreadCount);
                    if (contactUsPreference == null)
                        return;
                    if (unreadCount == 0)
                        contactUsPreference.setUnreadDotVisibility(View.GONE);
                    else
                        contactUsPreference.setUnreadDotVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Single click listener for the clickable entries, dispatching on the key; it always returns
     * true, so the click counts as handled.
     */
    private final Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            // log_out is matched by a literal key, while the other entries use string resources.
            if (TextUtils.equals(key, "log_out")) {
                // A user who is not logged in only gets a toast.
                if (UserHelper.isLoggedIn(getActivity())) {
                    AppUtils.showConfirmDialog(GeneralPreferenceFragment.this.getActivity(),
                            GeneralPreferenceFragment.this.getString(R.string.hint),
                            GeneralPreferenceFragment.this.getString(R.string.sure_logout),
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The progress dialog covers the screen while the IM service
                                    // logs out, and both callbacks dismiss it.
                                    Dialog notifyDialog = new ProgressDialog(getActivity());
                                    notifyDialog.show();
                                    ImLoginHelper.logout(getActivity(), UserHelper.getUid(getActivity()), new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            notifyDialog.dismiss();
                                            GeneralPreferenceFragment.this.logout();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            notifyDialog.dismiss();
                                            // Only the success path retitles the entry before the
                                            // screen changes.
                                            logOutPreference.setTitle(R.string.you_are_not_loggined);
                                            logout();
                                        }
                                    });
                                }
                            });
                } else {
                    AppUtils.showToast(GeneralPreferenceFragment.this.getActivity(),
                            GeneralPreferenceFragment.this.getString(R.string.you_are_not_loggined));
                }
            } else if (TextUtils.equals(key, getString(R.string.contact_us_key))) {
                FeedbackHelper.openFeedback(GeneralPreferenceFragment.this.getActivity());
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.comment_us_key))) {
                AppStoreHelper.rateApp(requireActivity());
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.delete_account_key))) {
                // The deletion itself runs in UserDeleteActivity, and its RESULT_OK comes back
                // here through onActivityResult.
                AppUtils.showConfirmDialog(GeneralPreferenceFragment.this.getActivity(),
                        GeneralPreferenceFragment.this.getString(R.string.hint),
                        GeneralPreferenceFragment.this.getString(R.string.delete_warning_info),
                        (dialog, which) -> deleteAccount(dialog, which));
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.user_agreement))) {
                AppUtils.openUrl(GeneralPreferenceFragment.this.getActivity(), SneakerService.POLICY);
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.privacy))) {
                AppUtils.openUrl(GeneralPreferenceFragment.this.getActivity(), SneakerService.PRIVACY);
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.bottle_setting_key))) {
                startActivity(new Intent(GeneralPreferenceFragment.this.getActivity(), BottlePreferenceActivity.class));
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.theme_key))) {
                showThemeDialog();
            } else if (TextUtils.equals(key, GeneralPreferenceFragment.this.getString(R.string.black_list_key))) {
                startActivity(new Intent(GeneralPreferenceFragment.this.getActivity(), BlackListActivity.class));
            } else if (TextUtils.equals(key, getString(R.string.sdk_list_key))) {
                AppUtils.openUrl(GeneralPreferenceFragment.this.getActivity(), SneakerService.SDK_LIST);
            } else if (TextUtils.equals(key, getString(R.string.about_version_key))) {
                startActivity(new Intent(GeneralPreferenceFragment.this.getActivity(), AboutAppActivity.class));
            }
            return true;
        }

        // Starts the delete screen under deleteAccountRequestCode so that its result is routed to
        // onActivityResult.
        private void deleteAccount(MaterialDialog dialog, DialogAction which) {
            startActivityForResult(new Intent(getActivity(), UserDeleteActivity.class), deleteAccountRequestCode);
        }

    };

    /**
     * Deferred setup, posted from onCreate.
     */
    private final Runnable initRunnable = this::reloadPreferences;;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == deleteAccountRequestCode) {
            AppUtils.onAccountDeleted(this.getActivity());
        }
        if (requestCode == lockRequestCode) {
            SwitchPreference switchPreference = (SwitchPreference) this.findPreference("switch_lock");
            if (switchPreference != null) {
                switchPreference.setChecked(AppLockSettings.getInstance().isLockEnabled());
            }
        }
    }

    /**
     * Left empty because onCreate loads the XML itself after choosing the preferences file.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before addPreferencesFromResource so the entries read and write AppPreferences.FILE
        // rather than the default shared preferences file.
        getPreferenceManager().setSharedPreferencesName(AppPreferences.FILE);
        addPreferencesFromResource(R.xml.pref_general);
        // Setup is posted 50 ms ahead on a handler of the current thread's looper, so the entries
        // are looked up after this call returns.
        new Handler().postDelayed(initRunnable, 50);
        View view = getView();
        if (view != null) {
            ListView listView = view.findViewById(android.R.id.list);
            listView.setDivider(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.clearForgetPatternListener();
        handler.removeCallbacks(initRunnable);
        handler.removeCallbacks(entranceRunnable);
    }


    /**
     * Shows the three theme modes as a plain item list; tapping one closes the dialog and calls
     * onThemeSelected with that row. Returns at once if the fragment has no activity.
     */
    private void showThemeDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this.getActivity(), R.layout.select_dialog_singlechoice);
        String[] themeNames = new String[3];
        themeNames[0] = getString(R.string.light_mode);
        themeNames[1] = getString(R.string.dark_mode);
        themeNames[2] = getString(R.string.theme_change_with_time);
        // The adapter is filled but the dialog is built from themeNames with setItems, so the
        // order in themeNames is what onThemeSelected's indices refer to.
        for (int i = 0; i < 3; i++) {
            arrayAdapter.add(themeNames[i]);
        }
        builder.setItems(themeNames, (dialog, which) -> GeneralPreferenceFragment.this.onThemeSelected(dialog, which)).show();
    }

    /**
     * Called from onDestroy, and skipped when setup never found the forget-pattern entry.
     */
    private void clearForgetPatternListener() {
        Preference preference = this.forgetPatternPreference;
        if (preference != null) {
            preference.setOnPreferenceChangeListener(null);
        }
    }
}
