/*
 * Exercises the upgrade model directly. The model is built on a real PremiumRepository and on a
 * PayHelper tied to the test application, against a server that is started and signed into before
 * each test. Each test first waits for the plan list, then starts a purchase or hands a store
 * result to the PayHelper. It reads the outcome in three places: the model's state flows, the
 * locally saved premium info, and the orders the server recorded for the buyer. Teardown releases
 * the PayHelper before the shared server teardown.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.money;
import static com.callalin.money.MoneyTestSupport.settle;
import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callalin.activities.premium.PayUiState;
import com.callalin.activities.premium.UpgradeViewModel;
import com.callalin.entity.PremiumTypeInfo;
import com.callalin.entity.response.PremiumUserInfo;
import com.callalin.util.PremiumHelper;
import com.callalin.util.pay.PayHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import billing.GooglePurchaseBody;
import repository.PremiumRepository;
import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The upgrade screen's model against the server stand-in: plans, unpaid purchases, a store purchase verified, polling. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeViewModelTest {
    private WhisperServer server;
    private ServerState.User buyer;
    private PayHelper payHelper;
    private UpgradeViewModel vm;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = MoneyTestSupport.startServer();
        buyer = MoneyTestSupport.signIn(server);
        MoneyTestSupport.resumedScreen();
        payHelper = new PayHelper(MoneyTestSupport.app());
        // The model receives the same PayHelper that the tests later call, so store results handed
        // to the helper reach this model.
        vm = new UpgradeViewModel(new PremiumRepository(), payHelper);
    }

    @After
    public void tearDown() {
        payHelper.release();
        MoneyTestSupport.tearDown(server);
    }

    private List<PremiumTypeInfo> plans() {
        // An empty list maps to null, and the non-empty list itself is what the check yields, so
        // plans() hands back the list as the server delivered it.
        return waitFor("the plans", () -> vm.getPlansFlow().getValue().isEmpty() ? null : vm.getPlansFlow().getValue());
    }

    private PayUiState state() {
        return vm.getPayUiStateFlow().getValue();
    }

    private MoneyStore.Order latestOrder() {
        List<MoneyStore.Order> orders = money(server).orders(buyer.uid);
        // The last entry of the buyer's order list is treated as the newest order. With no orders
        // yet the result is null.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void listsTheServersPlans() {
        // plans() waits until the list has arrived, so these assertions see the full server list
        // and the model's default selection of the first plan.
        List<PremiumTypeInfo> plans = plans();
        assertEquals(4, plans.size());
        assertEquals("whisper_premium_month", plans.get(0).getPremiumTypeId());
        assertEquals("$", plans.get(0).getCurrencySymbol());
        assertEquals("4.99", plans.get(0).getDiscountPriceYuan());
        assertEquals(plans.get(0), vm.getSelectedPlanFlow().getValue());
        // no store answers with its subscriptions here, and the screen says so
        waitFor("the store's answer", () -> state().getError());
        assertEquals(context.getString(R.string.pay_store_unavailable), state().getError());
        assertFalse(vm.getPremiumStateFlow().getValue());
    }

    @Test
    public void aGooglePlayPurchaseEndsUnpaid() {
        // Plan index 2 is the one that later tests see saved as twelve premium months.
        PremiumTypeInfo plan = plans().get(2);
        vm.purchase(plan, "GOOGLEPLAY");
        waitFor("the order", this::latestOrder);
        waitFor("billing's answer", () -> !state().isLoading() && state().getError() != null);
        assertEquals(context.getString(R.string.pay_store_unavailable), state().getError());
        assertEquals(MoneyStore.STATE_PENDING, latestOrder().state);
        assertFalse(PremiumHelper.isPremium(context));
    }

    @Test
    public void aPaidPlanHandedInByTheStoreMakesTheUserPremium() {
        PremiumTypeInfo plan = plans().get(2);
        vm.purchase(plan, "GOOGLEPLAY");
        MoneyStore.Order order = waitFor("the order", this::latestOrder);
        waitFor("billing's answer", () -> state().getError());

        // the store made the purchase and hands it in (consumed or acknowledged)
        money(server).recordGooglePurchase(plan.getPremiumTypeId(), "sub-token", context.getPackageName());
        // The token was recorded on the server for this app's package before the helper reports
        // it, so the verification that follows has a purchase to match.
        payHelper.onPurchaseAcknowledged(new GooglePurchaseBody(plan.getPremiumTypeId(), "sub-token", "GPA.77"));

        waitFor("premium", () -> state().isSuccess());
        // The order fetched before verification must now read success, and plan 2 must be saved
        // locally as 12 valid premium months.
        assertEquals(MoneyStore.STATE_SUCCESS, order.state);
        assertTrue(PremiumHelper.isPremium(context));
        assertTrue(vm.getPremiumStateFlow().getValue());
        PremiumUserInfo info = PremiumHelper.getPremiumUserInfo(context);
        assertEquals(12, info.getPremiumMonth());
        assertTrue(info.isStateValid());
        assertTrue(money(server).isPremium(buyer.uid));
        // the bottle endpoints count the user as premium too
        assertTrue(whisperserver.BottleRoutes.store(server.state()).premium.test(buyer));
    }

    @Test
    public void aRestoredSubscriptionIsVerifiedWithThisAppsPackage() {
        // The test waits for the plans only so the model is ready. The recovery carries the token
        // recorded under the monthly plan's id and no third value, and that is enough for premium.
        plans();
        money(server).recordGooglePurchase("whisper_premium_month", "old-token", context.getPackageName());
        payHelper.onRecoverySuccess(new GooglePurchaseBody("whisper_premium_month", "old-token", null));
        waitFor("premium", () -> state().isSuccess());
        assertTrue(PremiumHelper.isPremium(context));
    }

    @Test
    public void anUnpaidOrderIsPolledThreeTimesThenTheWaitEnds() {
        PremiumTypeInfo plan = plans().get(0);
        vm.purchase(plan, "GOOGLEPLAY");
        MoneyStore.Order order = waitFor("the order", this::latestOrder);
        waitFor("billing's answer", () -> state().getError());
        settle();

        // a purchase reported without the store's token: the server has nothing to verify yet
        payHelper.onPurchaseAcknowledged(new GooglePurchaseBody(plan.getPremiumTypeId(), null, null));
        // Advances the main looper one second at a time, for at most 20 rounds. It stops early
        // once three state queries have reached the order.
        for (int i = 0; i < 20 && order.stateQueries < 3; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Five more seconds pass after the third query, so a fourth query, if any were made, would
        // show up in the count.
        for (int i = 0; i < 5; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Three queries followed by no loading, no error and no success means the wait ended
        // quietly, without making the user premium.
        assertEquals(3, order.stateQueries);
        assertFalse(state().isLoading());
        assertNull(state().getError());
        assertFalse(state().isSuccess());
        assertFalse(PremiumHelper.isPremium(context));
    }

    @Test
    public void theAlipayChoiceFromThePayTypeScreenPlacesAnOrderThatEndsUnpaid() {
        // The test waits for the plans so the model has a selected plan, the first one, for the
        // answer to apply to.
        plans();
        // the pay-type screen's answer (other builds than Google Play's), for the selected plan
        android.content.Intent data = new android.content.Intent().putExtra("pay_type_key", "ZFB");
        // Request code 101 with RESULT_OK and a ZFB extra is the same answer UpgradeActivityTest
        // delivers through the screen.
        vm.onPayTypeResult(101, android.app.Activity.RESULT_OK, data);
        // The check yields true once the error is exactly the unpaid message and null otherwise,
        // the same "not yet" value that latestOrder returns.
        waitFor("Alipay's answer", () -> context.getString(R.string.pay_not_completed).equals(state().getError()) ? true : null);
        MoneyStore.Order order = latestOrder();
        assertEquals("ZFB", order.payType);
        // The order is placed for the selected plan, which defaults to the first plan in the list.
        assertEquals("whisper_premium_month", order.productId);
        assertFalse(PremiumHelper.isPremium(context));
    }
}
