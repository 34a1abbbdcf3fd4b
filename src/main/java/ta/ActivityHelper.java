/*
 * A static, synchronized list of registered screens that holds strong references until unregister
 * or finishCurrent runs. Registering the same screen twice keeps one entry.
 */
package ta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that registered themselves while they are open (register in initView, unregister
 * when they are destroyed).
 */
public class ActivityHelper {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the registered screens (the settings chain), e.g. after signing out. */
    public static synchronized void finishCurrent() {
        // Loops over a copy, so an unregister on the same thread during finish() can't break the
        // iteration. Clearing the list afterwards makes later unregister calls no-ops.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
