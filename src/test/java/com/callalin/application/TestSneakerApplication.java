package com.callalin.application;

import org.koin.core.context.GlobalContext;

/**
 * The app under Robolectric, which creates a new application for every test in one JVM: Koin,
 * started once per process on a device, is stopped first so each test's start begins clean.
 */
public class TestSneakerApplication extends SneakerApplication {
    @Override
    public void onCreate() {
        GlobalContext.INSTANCE.stopKoin();
        super.onCreate();
    }
}
