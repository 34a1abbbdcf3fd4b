package ta;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.application.SneakerApplication;

/**
 * Switches for text input and censoring that the server may change, kept in private preferences.
 * Text and image censoring are off until switched on; long-press (copy/paste) in inputs is on.
 */
public class TextBottleStore {
    private static final String FILE = "text_bottle_store";
    public static final String KEY_TEXT_CENSOR = "text_censor";
    public static final String KEY_IMAGE_CENSOR = "image_censor";
    public static final String KEY_LONG_CLICK = "long_click";

    private static SharedPreferences prefs() {
        return SneakerApplication.getSharedApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isTextCensorEnabled() {
        return prefs().getBoolean(KEY_TEXT_CENSOR, false);
    }

    public static boolean isImageCensorEnabled() {
        return prefs().getBoolean(KEY_IMAGE_CENSOR, false);
    }

    public static boolean isLongClickEnabled() {
        return prefs().getBoolean(KEY_LONG_CLICK, true);
    }

    private static final String KEY_SHOW_TEXT_BOTTLE = "show_text_bottle";
    /** Coins for a pick or throw past the day's limit (the server charges the same). */
    private static final int COIN_COST = 10;
    private static boolean showTextBottle = true;

    /** Reads the stored settings; called when the bottle tab opens. */
    public static synchronized void load(Context context) {
        showTextBottle = prefs().getBoolean(KEY_SHOW_TEXT_BOTTLE, true);
    }

    /** From the throw response: whether text ("bottle_normal") bottles may be thrown. */
    public static synchronized void setShowTextBottle(boolean show) {
        showTextBottle = show;
        prefs().edit().putBoolean(KEY_SHOW_TEXT_BOTTLE, show).apply();
    }

    public static synchronized boolean isNormalBottleEnabled() {
        return showTextBottle;
    }

    public static int getCoinCost() {
        return COIN_COST;
    }
}
