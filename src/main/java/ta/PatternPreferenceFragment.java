package ta;

import android.content.Context;
import android.text.TextUtils;

import com.callalin.application.SneakerApplication;
import com.garverix.whisper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of bottle a user can throw, as "id:label" entries in display order, and the input
 * hint of each: a text bottle ("bottle_normal") and an emoji bottle ("bottle_emoji").
 */
public class PatternPreferenceFragment {
    public static final String TYPE_TEXT = "bottle_normal";
    public static final String TYPE_EMOJI = "bottle_emoji";

    private static PatternPreferenceFragment instance;
    private final Context context;

    private PatternPreferenceFragment(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PatternPreferenceFragment getInstance() {
        if (instance == null) {
            instance = new PatternPreferenceFragment(SneakerApplication.getSharedApplication());
        }
        return instance;
    }

    public List<String> getBottleTypes() {
        List<String> types = new ArrayList<>();
        types.add(TYPE_TEXT + ":" + context.getString(R.string.bottle_type_text));
        types.add(TYPE_EMOJI + ":" + context.getString(R.string.bottle_type_emoji));
        return types;
    }

    public String getHint(String bottleType) {
        if (TextUtils.equals(bottleType, TYPE_EMOJI)) {
            return context.getString(R.string.bottle_hint_emoji);
        }
        return context.getString(R.string.bottle_hint_text);
    }
}
