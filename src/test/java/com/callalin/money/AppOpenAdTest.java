/*
 * Checks AppOpenManager's whole cycle on a resumed Robolectric screen. A first showAdForActivity
 * call with no ad cached loads one. A second call shows it as a dialog and uses it up. Closing the
 * dialog hides it, and a third call loads again. The fallback counter must stay at zero
 * throughout, because every call either loads or shows an ad.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.garverix.ad.google.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** App-open ads: the stand-in network loads a placeholder ad; it shows over the screen until closed, once. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @After
    public void tearDown() {
        // No server is started here, so null makes the shared teardown only sign out, clear
        // premium and stop Koin.
        MoneyTestSupport.tearDown(null);
    }

    @Test
    public void anAdLoadsThenShowsUntilClosed() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        Activity screen = MoneyTestSupport.resumedScreen();
        // Counts each time showAdForActivity runs the fallback it is given; the test expects none.
        AtomicInteger fallbacks = new AtomicInteger();
        // the first call finds no ad and asks for one
        manager.showAdForActivity(screen, "app-open-unit", fallbacks::incrementAndGet);
        // The load runs asynchronously, so pending work is settled before availability is checked.
        settle();
        assertTrue(manager.isAdAvailable());
        // the next shows it: a shown ad is used up
        manager.showAdForActivity(screen, "app-open-unit", fallbacks::incrementAndGet);
        settle();
        // The shown ad is reached as the latest dialog Robolectric recorded.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(manager.isAdAvailable());
        ArrayList<View> closes = new ArrayList<>();
        // The close control is found by its text, AppOpenAd.CLOSE, anywhere in the dialog's view
        // tree; get(0) throws if nothing matches.
        ad.getWindow().getDecorView().findViewsWithText(closes, AppOpenAd.CLOSE, View.FIND_VIEWS_WITH_TEXT);
        closes.get(0).performClick();
        settle();
        assertFalse(ad.isShowing());
        assertEquals(0, fallbacks.get());
        // once closed, the next call asks for a new ad again
        manager.showAdForActivity(screen, "app-open-unit", fallbacks::incrementAndGet);
        settle();
        // True again means the third call started a fresh load instead of reusing the consumed ad.
        assertTrue(manager.isAdAvailable());
    }
}
