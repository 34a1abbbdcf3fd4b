/*
 * Keeps one lazily made instance, created under the class lock, whose state field is volatile so a
 * value set on one thread is seen by others.
 */
package ba;

import android.content.Context;

/**
 * Which kind of screen is in front, as a number the screens set while they show (e.g. 30 while a
 * user profile shows, 0 when it closes).
 */
public class AppStateHelper {
    private static AppStateHelper instance;
    private volatile int state;

    private AppStateHelper() {
    }

    public static synchronized AppStateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppStateHelper();
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }
}
