package com.callalin.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.Supplier;

/** Waiting for the server stand-in's answers, which Retrofit delivers from OkHttp's threads. */
final class LoginTestSupport {
    static final long TIMEOUT_MILLIS = 10_000;

    private LoginTestSupport() {
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value, or fails after the timeout. */
    static <T> T waitFor(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Lets any request that was (wrongly) sent come back before asserting that nothing happened. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app starts Koin in SneakerApplication.onCreate, and Robolectric makes a new application for
     * every test in the same JVM: Koin is stopped after each test (and before the first, in case
     * another test class left it running).
     */
    static void resetKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /** The added fragment of that class, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
