/*
 * Shared helpers for the login tests: stopping Koin between tests, and finding a live fragment of
 * a given class. The waiting helpers are inherited from TestWaits.
 */
package com.callalin.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Waiting for the server stand-in's answers, which Retrofit delivers from OkHttp's threads. */
final class LoginTestSupport extends com.callalin.TestWaits {
    private LoginTestSupport() {
    }

    /**
     * The app starts Koin in SneakerApplication.onCreate, and Robolectric makes a new application for
     * every test in the same JVM: Koin is stopped after each test (and before the first, in case
     * another test class left it running).
     */
    static void resetKoin() {
        // Called from @BeforeClass as well as @After, so it runs whether or not Koin was left
        // running.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /** The added fragment of that class, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments that are added and have a view count, so callers can safely use
            // requireView(). The first match in the fragment manager's order wins, and null comes
            // back while none exists, which waitFor keeps polling for.
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
