/*
 * Tests the me tab, which is HomeActivity's last pager page, against a local WhisperServer. It
 * covers the coin count and its refresh when the coin shop returns, a nickname edited from there,
 * the premium row in its three states, the worded rows of the bottle and me tabs, settings
 * finishing home, and the coin ledger after a paid bottle reply. Tests open home, move its
 * ViewPager to the last page and read views of the UserFragmentV2 whose view exists. Activity
 * results are delivered by hand, and server data is seeded through MeStore, BottleRoutes or raw
 * posts from MeTestSupport.
 */
package com.callalin.me;

import static com.callalin.me.MeTestSupport.settle;
import static com.callalin.me.MeTestSupport.signIn;
import static com.callalin.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callalin.activities.chat.BottlePickFragment;
import com.callalin.activities.sneaker.HomeActivity;
import com.callalin.activities.sneaker.UserFragmentV2;
import com.callalin.activities.user.EditNicknameActivity;
import com.callalin.activities.user.UserInfoActivity;
import com.callalin.activities.user.coin.CoinConsumeRecordActivity;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.util.PremiumHelper;
import com.callalin.util.UserHelper;
import com.garverix.whisper.databinding.FragmentUserV2Binding;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonObject;

import config.UrlConfig;
import whisperserver.BottleRoutes;
import whisperserver.MeStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The me tab: HomeActivity's last tab, with my name, my coins and the ways to my info and the coin shop. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private WhisperServer server;
    private Application app;
    private ServerState.User user;

    @Before
    public void start() {
        server = WhisperServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        UserHelper.logout(app);
        user = signIn(server, app, "me@example.com");
    }

    @After
    public void stop() {
        server.stop();
        UrlConfig.baseUrl = UrlConfig.DEFAULT_BASE_URL;
    }

    /** Opens home on its last tab and returns that tab's fragment. */
    private UserFragmentV2 openMeTab(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The last adapter position is taken to be the me tab; settle then lets the page's
        // fragment create its view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only a UserFragmentV2 with a created view is returned, since text cannot be read
            // from one without a view.
            if (f instanceof UserFragmentV2 && f.getView() != null) {
                return (UserFragmentV2) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    private static String text(Fragment f, int id) {
        // requireView throws if the fragment has no view, and the cast fails if the id is not a
        // TextView.
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabIsTheLastTabAndShowsTheCoinsRefreshedAfterAPurchase() {
        // Coins are seeded before home opens, so the tab's first fetch already shows 25.
        MeStore.of(server.state()).addCoins(user.uid, 25, MeStore.ACTION_DAILY_SIGN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UserFragmentV2 me = openMeTab(home);
        waitFor("the balance", () -> "25".equals(text(me, R.id.tvCoinCount)));

        me.requireView().findViewById(R.id.tvCoinCount).performClick();
        ShadowActivity.IntentForResult shop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.callalin.activities.charge.BuyCoinActivity", shop.intent.getComponent().getClassName());

        // a cancelled purchase fetches nothing
        MeStore.of(server.state()).addCoins(user.uid, 100, MeStore.ACTION_BUY_COIN);
        shadowOf(home).receiveResult(shop.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("25", text(me, R.id.tvCoinCount));

        // a completed one shows the new balance
        me.requireView().findViewById(R.id.tvCoinCount).performClick();
        shop = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(shop.intent, Activity.RESULT_OK, null);
        // 25 seeded plus 100 bought shows 125 after the completed result.
        waitFor("the new balance", () -> "125".equals(text(me, R.id.tvCoinCount)));
    }

    @Test
    public void aNicknameChangedFromTheMeTabShowsThere() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UserFragmentV2 me = openMeTab(home);
        ((View) me.requireView().findViewById(R.id.tvEdit).getParent()).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), open.intent.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup().get();
        EditMyInfoTest.edit(info, R.id.tvNickname, EditNicknameActivity.class, R.id.etNickname, "Nemo");
        waitFor("the stored nickname", () -> "Nemo".equals(UserHelper.getUserInfo(info).getNickName()));
        assertEquals("Nemo", user.nickName);
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
        // The result code UserInfoActivity set on back is passed to home with no data, as the
        // system would deliver it.
        shadowOf(home).receiveResult(open.intent, shadowOf(info).getResultCode(), null);

        // The info line begins with the nickname, so the tab re-read the changed user.
        assertTrue(text(me, R.id.tvInfo).startsWith("Nemo"));
    }

    @Test
    public void thePremiumRowShowsGetRenewOrTheBadge() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UserFragmentV2 me = openMeTab(home);
        View badge = me.requireView().findViewById(R.id.ivVip);
        assertEquals(me.getString(R.string.get_pro), premiumText(me));
        assertEquals(View.GONE, badge.getVisibility());

        PremiumUserInfo info = new PremiumUserInfo();
        // An expired state must show the renew text and keep the badge hidden; the valid state
        // below shows my_pro and the badge.
        info.setPremiumState(PremiumUserInfo.STATE_EXPIRE);
        PremiumHelper.savePremiumInfo(app, info);
        // onResume is called directly so the fragment re-reads the saved premium info without a
        // lifecycle change.
        me.onResume();
        assertEquals(me.getString(R.string.renew_pro), premiumText(me));
        assertEquals(View.GONE, badge.getVisibility());

        info.setPremiumState(PremiumUserInfo.STATE_VALID);
        PremiumHelper.savePremiumInfo(app, info);
        me.onResume();
        assertEquals(me.getString(R.string.my_pro), premiumText(me));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Clearing the saved premium info keeps the valid state from carrying into other tests.
        PremiumHelper.savePremiumInfo(app, null);
    }

    /** The premium button's text (the binding's premiumButton / proLabel). */
    private static String premiumText(UserFragmentV2 me) {
        // getBinding works because the fragment's root view is the binding's root.
        FragmentUserV2Binding b = androidx.databinding.DataBindingUtil.getBinding(me.requireView());
        return b.proLabel.getText().toString();
    }

    /** Issue 17: the rows, the check-in of both tabs and the premium pager's bottle count are worded. */
    @Test
    public void theMeTabAndTheBottleTabShowTheirWords() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the first pages' fragments attach before the fragment manager is searched.
        settle();
        Fragment bottles = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottlePickFragment).findFirst().get();
        assertEquals(home.getString(R.string.sign), text(bottles, R.id.tvSign));
        android.view.ViewGroup pick = bottles.requireView().findViewById(R.id.layoutPick);
        assertEquals(home.getString(R.string.pick_bottle), ((TextView) pick.getChildAt(0)).getText().toString());
        assertTrue(((android.widget.ImageView) bottles.requireView().findViewById(R.id.ivThrow)).getDrawable() != null);

        UserFragmentV2 me = openMeTab(home);
        assertEquals(me.getString(R.string.sign), text(me, R.id.tvSign));
        assertEquals(me.getString(R.string.me_edit_profile), text(me, R.id.tvEdit));
        assertEquals(me.getString(R.string.settings), text(me, R.id.tvSetting));
        assertEquals(me.getString(R.string.me_share_app), text(me, R.id.tvShare));
        ViewPager pager = me.requireView().findViewById(R.id.viewPager);
        // The expected title is the plural-free format string filled with 20.
        String count = me.getString(R.string._20_times, 20);
        // The page with the count need not be the current one, so every attached child of the
        // pager is searched, and waitFor retries until it is bound.
        waitFor("the bottle count page", () -> java.util.stream.IntStream.range(0, pager.getChildCount()).anyMatch(i ->
                count.equals(((TextView) pager.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())));
    }

    @Test
    public void settingsAnsweringOkFinishesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UserFragmentV2 me = openMeTab(home);
        // Calling openSettings directly skips finding the row; the screen it starts is checked by
        // class name.
        me.openSettings();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.callalin.activities.setting.SettingPreferenceActivity", settings.intent.getComponent().getClassName());

        // A cancelled result leaves home open; only RESULT_OK, delivered next, finishes it.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        me.openSettings();
        settings = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCoinLedgerListsTheCoinsAPaidBottleReplySpent() {
        // someone throws a bottle; the signed-in user picks it and pays the reply with coins
        ServerState.User thrower;
        // The second user and its session are created under the state's lock, as in MeServerTest.
        synchronized (server.state()) {
            thrower = server.state().createUser("sea@example.com");
            server.state().newSession(thrower);
        }
        thrower.gender = 1;
        user.gender = 2;
        MeStore.of(server.state()).addCoins(user.uid, 30, MeStore.ACTION_DAILY_SIGN);
        // Each raw post answers code 0 on success; the thrown bottle's messageId "b-1" is what the
        // pick must return.
        assertEquals(0, MeTestSupport.post(server, thrower, "sneaker/auth/chat/throwBottleV2.do",
                "\"messageId\":\"b-1\",\"bottleType\":\"" + BottleRoutes.TYPE_TEXT + "\",\"chatMsg\":\"hello sea\",\"sexualPreference\":\"both\"")
                .get("code").getAsInt());
        JsonObject pick = MeTestSupport.post(server, user, "sneaker/auth/chat/pickBottleV2.do", "\"sexualPreference\":\"both\"");
        assertEquals("b-1", pick.getAsJsonObject("data").getAsJsonObject("bottleInfo").get("messageId").getAsString());
        // Confirms the paid reply to bottle b-1; the coin charge is replyCoinCost from
        // BottleRoutes' store.
        assertEquals(0, MeTestSupport.post(server, user, "sneaker/auth/chat/deductCoinAmount.do",
                "\"bottleMessageId\":\"b-1\",\"shouldDeductCoin\":true").get("code").getAsInt());

        CoinConsumeRecordActivity ledger = Robolectric.buildActivity(CoinConsumeRecordActivity.class).setup().get();
        // The list is returned only once its adapter holds exactly two entries: the daily sign add
        // and the reply spend.
        RecyclerView list = waitFor("the ledger", () -> {
            RecyclerView rv = ledger.findViewById(R.id.dataList);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2 ? rv : null;
        });
        // Measuring and laying the list out at 1080x1920 makes it bind its first rows as children,
        // so getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the top row, which holds the newest entry, the reply spend.
        TextView newest = list.getChildAt(0).findViewById(R.id.tvInfo);
        assertEquals(ledger.getString(R.string.send_message) + " " + ledger.getString(R.string.consume) + " "
                + BottleRoutes.store(server.state()).replyCoinCost + " " + ledger.getString(R.string.low_coin),
                newest.getText().toString());
        // 30 coins minus the reply cost remain; for a cost of 10, the balance would be 20.
        assertEquals(30 - BottleRoutes.store(server.state()).replyCoinCost, MeStore.of(server.state()).balance(user.uid));
    }
}
