package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.garverix.ad.google.AppOpenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** App-open ads: no ad network here, so no ad ever loads and none shows. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(null);
    }

    @Test
    public void noAdLoadsSoNoneShows() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        Activity screen = MoneyTestSupport.resumedScreen();
        AtomicInteger fallbacks = new AtomicInteger();
        manager.showAdForActivity(screen, "app-open-unit", fallbacks::incrementAndGet);
        settle();
        assertFalse(manager.isAdAvailable());
        // without a loaded ad the manager only asks for one (the caller's fallback is not run)
        manager.showAdForActivity(screen, "app-open-unit", fallbacks::incrementAndGet);
        settle();
        assertFalse(manager.isAdAvailable());
        assertEquals(0, fallbacks.get());
    }
}
