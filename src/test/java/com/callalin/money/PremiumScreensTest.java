/*
 * Exercises the premium screens and the interstitial ad screen with Robolectric, against a local
 * server and a freshly signed-in buyer. Each test is skipped unless the data-binding classes
 * exist. Some tests seed the saved premium state with premium() and read the screens' texts and
 * the activities they start. The end-to-end test records a year purchase on the server, starts the
 * app from its launcher and watches the me tab. It then moves the server's clock past the end and
 * starts the app again. Pages that may be absent are built by class name and skip their test when
 * classOrNull finds nothing.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.premium.PremiumStateActivity;
import com.callalin.activities.premium.UpgradeActivity;
import com.callalin.activities.premium.WhisperPremiumActivity;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.sneaker.SplashActivity2;
import com.callalin.activities.sneaker.UserFragmentV2;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.util.PremiumHelper;
import com.garverix.whisper.R;
import com.garverix.whisper.databinding.FragmentUserV2Binding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;

import pb.AdPlaceholder;
import ta.AppPreferences;
import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/**
 * The premium page (bottle count, disguise switch), the premium state page (term, end date,
 * renew) and the interstitial ad screen. They run once data-binding screens are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreensTest {
    private WhisperServer server;
    private ServerState.User buyer;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A failed assumption skips the test; teardown still runs with server null.
        assumeTrue("data-binding screens are not in the build yet", MoneyTestSupport.bindingScreensRun());
        server = MoneyTestSupport.startServer();
        buyer = MoneyTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(server);
    }

    /**
     * Type and count are fixed values; only state, months and end vary between tests.
     */
    private static PremiumUserInfo premium(String state, int months, String end) {
        PremiumUserInfo info = new PremiumUserInfo();
        info.setPremiumState(state);
        info.setPremiumMonth(months);
        info.setPremiumType(4);
        info.setPremiumCountTimes(50);
        info.setEndTime(end);
        return info;
    }

    @SuppressWarnings("unchecked")
    private Activity premiumPage() {
        Class<?> page = MoneyTestSupport.classOrNull("com.callalin.activities.premium.WhisperPremiumActivity");
        assumeTrue("the premium page is not in the build yet", page != null);
        // Built by name from the class found above; assumeTrue has already skipped the test when
        // it is null.
        return Robolectric.buildActivity((Class<? extends Activity>) page).setup().get();
    }

    @Test
    public void thePremiumPageShowsTheServersBottleCount() {
        // The count is set on the server, so the page can only show 50 after its request answers;
        // waitFor polls until the formatted text matches.
        whisperserver.BottleRoutes.store(server.state()).premiumPicksPerDay = 50;
        Activity page = premiumPage();
        TextView times = page.findViewById(R.id.timesTitle);
        waitFor("the count", () -> context.getString(R.string._20_times, 50).contentEquals(times.getText()));
    }

    /** Issue 17: each feature row and the disguise switch are worded. */
    @Test
    public void thePremiumPageNamesItsFeatures() {
        Activity page = premiumPage();
        // Each feature row and the disguise switch must carry their own string resources.
        assertEquals(context.getString(R.string.more_exposure), page.<TextView>findViewById(R.id.exposureTitle).getText().toString());
        assertEquals(context.getString(R.string.bottle_setting), page.<TextView>findViewById(R.id.genderFilterTitle).getText().toString());
        assertEquals(context.getString(R.string.app_lock), page.<TextView>findViewById(R.id.lockTip).getText().toString());
        assertEquals(context.getString(R.string.app_disguise), page.<CompoundButton>findViewById(R.id.switchDisguise).getText().toString());
    }

    @Test
    public void theDisguiseSwitchSendsOthersToTheUpgrade() {
        Activity page = premiumPage();
        CompoundButton disguise = page.findViewById(R.id.switchDisguise);
        disguise.performClick();
        // Without premium, the tap leaves the switch unchecked and starts UpgradeActivity instead.
        assertFalse(disguise.isChecked());
        assertEquals(UpgradeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDisguiseSwitchOpensTheDisguiseSettingsForPremiumUsers() {
        // With a valid premium, the same tap opens the disguise settings, checked by class name.
        PremiumHelper.savePremiumInfo(context, premium(PremiumUserInfo.STATE_VALID, 12, "2030-01-01"));
        Activity page = premiumPage();
        page.<CompoundButton>findViewById(R.id.switchDisguise).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.callalin.activities.disguise.DisguiseSettingActivity", next.getComponent().getClassName());
    }

    @Test
    public void theStatePageShowsTermAndEndDate() {
        PremiumHelper.savePremiumInfo(context, premium(PremiumUserInfo.STATE_VALID, 12, "2030-01-01"));
        PremiumStateActivity page = Robolectric.buildActivity(PremiumStateActivity.class).setup().get();
        // 12 saved months show as "1 " plus the year string, so months are shown in whole years
        // here.
        assertEquals("1 " + context.getString(R.string.year), page.<TextView>findViewById(R.id.tvTerm).getText().toString());
        assertEquals("2030-01-01", page.<TextView>findViewById(R.id.tvEndTime).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tvRenew).getVisibility());
        // getBoolean defaults to true, so false proves the state page wrote GO_PREMIUM.
        assertFalse(AppPreferences.getInstance().getBoolean("GO_PREMIUM", true));
    }

    @Test
    public void anExpiredPremiumOffersTheRenewal() {
        PremiumHelper.savePremiumInfo(context, premium(PremiumUserInfo.STATE_EXPIRE, 3, "2020-01-01"));
        PremiumStateActivity page = Robolectric.buildActivity(PremiumStateActivity.class).setup().get();
        // For an expired premium, the end-time text includes the expired marker.
        assertTrue(page.<TextView>findViewById(R.id.tvEndTime).getText().toString().contains(context.getString(R.string.pro_expired)));
        View renew = page.findViewById(R.id.tvRenew);
        assertEquals(View.VISIBLE, renew.getVisibility());
        // The renew button opens the upgrade and closes the state page.
        renew.performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Starts the app from its launcher (splash, then home) and shows the me tab. */
    private static UserFragmentV2 startToTheMeTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
        // 3.5 s of main-looper time lets the splash's delayed start of HomeActivity fire; home is
        // then built from the intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The me tab is taken to be the pager's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        return waitFor("the me tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Fragments are checked until a UserFragmentV2 exists and has its view created.
                if (f instanceof UserFragmentV2 && f.getView() != null) {
                    return (UserFragmentV2) f;
                }
            }
            return null;
        });
    }

    private static boolean meTabShows(UserFragmentV2 me, int text) {
        // The binding is read from the fragment's root view to reach proLabel.
        FragmentUserV2Binding b = androidx.databinding.DataBindingUtil.getBinding(me.requireView());
        return me.getString(text).contentEquals(b.proLabel.getText());
    }

    @Test
    public void premiumOnTheServerShowsOnceTheAppStartsAndSoDoesItsEnd() {
        MoneyStore money = MoneyTestSupport.money(server);
        money.recordGooglePurchase("whisper_premium_year", "year-token", context.getPackageName());
        // The recorded purchase token is restored for the buyer, making premium active on the
        // server.
        money.restore(buyer.uid, true, "whisper_premium_year", "year-token", context.getPackageName());
        // The expected end is one year from today on the server's own clock, which the test later
        // moves.
        String end = LocalDate.now(money.clock).plusYears(1).toString();

        UserFragmentV2 me = startToTheMeTab();
        // The me tab shows my_pro only after the app has loaded the buyer's premium from the
        // server during start.
        waitFor("premium on the me tab", () -> meTabShows(me, R.string.my_pro));
        me.openPremium();
        // openPremium starts the premium page; that intent is built into the page to check its
        // title.
        Intent open = shadowOf(me.requireActivity()).getNextStartedActivity();
        WhisperPremiumActivity page = Robolectric.buildActivity(WhisperPremiumActivity.class, open).setup().get();
        assertEquals(context.getString(R.string.my_pro), page.<TextView>findViewById(R.id.tvTitle).getText().toString());
        PremiumStateActivity state = Robolectric.buildActivity(PremiumStateActivity.class).setup().get();
        assertEquals("1 " + context.getString(R.string.year), state.<TextView>findViewById(R.id.tvTerm).getText().toString());
        assertEquals(end, state.<TextView>findViewById(R.id.tvEndTime).getText().toString());

        // a year and two days on, the server holds it ended
        money.clock = Clock.offset(money.clock, Duration.ofDays(367));
        // A fresh app start loads premium again, now ended, so the me tab offers renewal.
        UserFragmentV2 later = startToTheMeTab();
        waitFor("the renewal on the me tab", () -> meTabShows(later, R.string.renew_pro));
        PremiumStateActivity ended = Robolectric.buildActivity(PremiumStateActivity.class).setup().get();
        // An ended premium shows its end date followed by the expired marker in " ( ... )".
        assertEquals(end + " ( " + context.getString(R.string.pro_expired) + " )",
                ended.<TextView>findViewById(R.id.tvEndTime).getText().toString());
    }

    @Test
    public void theInterstitialShowsTheAdUntilItIsClosed() {
        Class<?> screen = MoneyTestSupport.classOrNull("com.callalin.activities.ad.IntermediateAdActivity");
        assumeTrue(screen != null);
        // Turns ads on for this screen; the last line turns them off again.
        AppPreferences.getInstance().putBoolean("should_show_ad", true);
        @SuppressWarnings("unchecked")
        Activity ad = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
        // the ad's placeholder is shown, so the screen's timeout no longer closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ad.isFinishing());
        // The ad's close control is found by its tag inside splash_container.
        ad.findViewById(R.id.splash_container).findViewWithTag(AdPlaceholder.CLOSE).performClick();
        // 100 ms lets the close click's posted work run before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ad.isFinishing());

        PremiumHelper.savePremiumInfo(context, premium(PremiumUserInfo.STATE_VALID, 1, "2030-01-01"));
        @SuppressWarnings("unchecked")
        Activity forPremium = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
        // With a valid premium saved, the ad screen finishes during setup without showing
        // anything.
        assertTrue(forPremium.isFinishing());
        AppPreferences.getInstance().putBoolean("should_show_ad", false);
    }
}
