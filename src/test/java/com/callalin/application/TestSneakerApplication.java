package com.callalin.application;

import com.callalin.util.UserHelper;

import org.koin.core.context.GlobalContext;

/**
 * The app under Robolectric, which creates a new application for every test in one JVM: what a
 * device keeps once per process (Koin, the signed-in user's cache) is cleared first so each test's
 * start begins clean.
 */
public class TestSneakerApplication extends SneakerApplication {
    @Override
    public void onCreate() {
        GlobalContext.INSTANCE.stopKoin();
        UserHelper.logout(this);
        super.onCreate();
    }
}
