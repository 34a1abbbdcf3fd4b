package ta;

/**
 * When to suggest the bottle filter: after several picked bottles in a row were thrown away
 * without a reply, once per install.
 */
public class FilterHintStore {
    private static final String KEY_HINT_SHOWN = "filter_hint_shown";
    private static final String KEY_THROW_AWAYS = "filter_hint_throw_aways";
    /** Bottles thrown away in a row before the hint is offered. */
    static final int THROW_AWAYS_BEFORE_HINT = 3;

    public static boolean shouldShowHint() {
        AppPreferences prefs = AppPreferences.getInstance();
        return !prefs.getBoolean(KEY_HINT_SHOWN, false)
                && prefs.getInt(KEY_THROW_AWAYS, 0) >= THROW_AWAYS_BEFORE_HINT;
    }

    public static void setHintShown(boolean shown) {
        AppPreferences.getInstance().putBoolean(KEY_HINT_SHOWN, shown);
    }

    /** A reply ends the run of thrown-away bottles. */
    public static void recordReply() {
        AppPreferences.getInstance().putInt(KEY_THROW_AWAYS, 0);
    }

    static void recordThrowAway() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putInt(KEY_THROW_AWAYS, prefs.getInt(KEY_THROW_AWAYS, 0) + 1);
    }
}
