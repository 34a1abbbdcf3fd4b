/*
 * Keeps a 7-day check-in streak in private SharedPreferences as two values: the last day checked
 * in, as a formatted date string, and the streak length. Days are compared as strings built by
 * day(offset). currentStreak decides whether the stored streak still runs. getSignInfoList lays
 * out a week around today, and markSignedToday stores today with the streak plus one. The public
 * methods are synchronized on the instance, so a read and a write on the same instance don't
 * overlap.
 */
package eb;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.application.SneakerApplication;
import com.callalin.info.SignInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.AppUtils;

/**
 * The user's check-in streak, kept in private preferences: the last day checked in and how many
 * days in a row. A streak runs for 7 days (the coins of each day are REWARDS, as the server grants
 * them) and starts over after a missed day or a full week. Read it off the main thread.
 */
public class DailySignState {
    /** Coins granted on day 1..7 of a streak. */
    public static final int[] REWARDS = {5, 5, 10, 10, 15, 15, 30};
    private static final String FILE = "daily_sign";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String KEY_STREAK = "streak";

    private SharedPreferences prefs() {
        return SneakerApplication.getSharedApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Today plus offset days, in local time, formatted with the app's date pattern. Equality of
     * these strings is what "same day" means here.
     */
    private static String day(int offsetFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offsetFromToday);
        return AppUtils.formatDate(c.getTimeInMillis(), AppUtils.DATE_PATTERN);
    }

    public synchronized boolean isSignedToday() {
        return day(0).equals(prefs().getString(KEY_LAST_DAY, null));
    }

    /** Days of the running streak already checked in (0 when it was broken or finished). */
    private int currentStreak() {
        String last = prefs().getString(KEY_LAST_DAY, null);
        int streak = prefs().getInt(KEY_STREAK, 0);
        // Checked in today: the stored count stands, even at 7.
        if (day(0).equals(last)) {
            return streak;
        }
        // Checked in yesterday with fewer than 7 days: the streak continues. For example,
        // yesterday with streak 3 gives 3. Yesterday with streak 7 gives 0, so a new week starts.
        if (day(-1).equals(last) && streak < REWARDS.length) {
            return streak;
        }
        return 0;
    }

    /** The 7 days of the running streak (or of a new one starting today). */
    public synchronized List<SignInfo> getSignInfoList() {
        int streak = currentStreak();
        // Index of today in the week: the next day of the streak, or the last one when today is done.
        int todayIndex = isSignedToday() ? streak - 1 : streak;
        List<SignInfo> list = new ArrayList<>();
        for (int i = 0; i < REWARDS.length; i++) {
            list.add(new SignInfo(day(i - todayIndex), i + 1, REWARDS[i], i < streak));
        }
        return list;
    }

    public synchronized void markSignedToday() {
        // A second call on the same day changes nothing.
        if (isSignedToday()) {
            return;
        }
        // With no streak running, this gives 1, and a new week starts today.
        int streak = currentStreak() + 1;
        prefs().edit().putString(KEY_LAST_DAY, day(0)).putInt(KEY_STREAK, streak).apply();
    }
}
