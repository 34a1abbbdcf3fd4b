/*
 * Resets process-wide state in onCreate and then runs SneakerApplication's own startup, so that
 * startup behaves as on a fresh process.
 */
package com.callalin.application;

import com.callalin.util.UserHelper;
import com.callalin.util.chat.TencentImHelper;

import org.koin.core.context.GlobalContext;

import ta.ImLoginHelper;

/**
 * The app under Robolectric, which creates a new application for every test in one JVM: what a
 * device keeps once per process (Koin, the signed-in user's cache, the IM helper set up with the
 * earlier application) is cleared first so each test's start begins clean.
 */
public class TestSneakerApplication extends SneakerApplication {
    @Override
    public void onCreate() {
        // Koin is stopped first so super.onCreate can start it again; otherwise a second start in
        // the same JVM would fail.
        GlobalContext.INSTANCE.stopKoin();
        UserHelper.logout(this);
        try {
            // The static fields are reached by reflection; if one is renamed, the lookup fails and
            // every test stops here with IllegalStateException.
            java.lang.reflect.Field im = TencentImHelper.class.getDeclaredField("instance");
            im.setAccessible(true);
            im.set(null, null);
            java.lang.reflect.Field started = ImLoginHelper.class.getDeclaredField("initialized");
            started.setAccessible(true);
            started.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The real startup runs last, after everything it would find already set up has been
        // cleared.
        super.onCreate();
    }
}
