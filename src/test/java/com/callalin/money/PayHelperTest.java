/*
 * Tests PayHelper directly. A resumed screen is handed in through a lambda, and a
 * RecordingPayListener collects starts, purchases, recoveries and errors. Asynchronous answers
 * from Google billing and Alipay are awaited with waitFor. The WeChat and unknown-type errors
 * arrive while pay runs. release stops all reporting; tearDown calls it as well, so a second
 * release must be harmless.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.settle;
import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.callalin.entity.response.PlaceOrderResp;
import com.callalin.util.pay.PayHelper;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.GooglePurchaseBody;

/** PayHelper's channels here: none can take a payment, so each says so; a purchase the store reports is passed on as it is. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private Activity screen;
    private PayHelper payHelper;
    private RecordingPayListener listener;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        screen = MoneyTestSupport.resumedScreen();
        // PayHelper gets its activity through this supplier rather than holding one.
        payHelper = new PayHelper(() -> screen);
        listener = new RecordingPayListener();
        payHelper.setPayListener(listener);
    }

    @After
    public void tearDown() {
        payHelper.release();
        MoneyTestSupport.tearDown(null);
    }

    private static PlaceOrderResp order() {
        PlaceOrderResp resp = new PlaceOrderResp();
        resp.setOrderId("order-1");
        return resp;
    }

    @Test
    public void googlePlayIsNotAvailableSoNothingIsBought() {
        payHelper.pay("GOOGLEPLAY", order(), "whisper_coin_100", 5);
        waitFor("billing's answer", () -> !listener.errors.isEmpty());
        // The Google Play path reports a start before billing's failure. WeChat, in contrast,
        // fails before any start, so started stays 0 there.
        assertEquals(1, listener.started);
        assertEquals(context.getString(R.string.pay_store_unavailable), listener.errors.get(0));
        assertTrue(listener.purchases.isEmpty());
    }

    @Test
    public void weChatIsNotInstalled() {
        org.junit.Assume.assumeTrue("the WeChat SDK does not load on this JVM", MoneyTestSupport.weChatSdkLoads());
        payHelper.pay("WX", order(), "whisper_coin_100", 5);
        // Asserted without waiting: the not-installed error is recorded while pay runs.
        assertEquals(context.getString(R.string.pay_wx_not_installed), listener.errors.get(0));
        assertEquals(0, listener.started);
    }

    @Test
    public void alipayAnswersUnpaid() {
        payHelper.pay("ZFB", order(), "whisper_coin_100", 5);
        waitFor("Alipay's answer", () -> !listener.errors.isEmpty());
        assertEquals(context.getString(R.string.pay_not_completed), listener.errors.get(0));
        assertTrue(listener.purchases.isEmpty());
    }

    @Test
    public void anUnknownPayTypeFails() {
        payHelper.pay("CASH", order(), "whisper_coin_100", 5);
        // "CASH" matches no channel and fails at once with pay_failed.
        assertEquals(context.getString(R.string.pay_failed), listener.errors.get(0));
    }

    @Test
    public void restoringFindsNoStore() {
        payHelper.queryPurchases();
        waitFor("billing's answer", () -> !listener.errors.isEmpty());
        // Restoring also needs the store, so it fails the same way and nothing is recovered.
        assertEquals(context.getString(R.string.pay_store_unavailable), listener.errors.get(0));
        assertTrue(listener.recovered.isEmpty());
    }

    @Test
    public void aPurchaseTheStoreReportsReachesTheListenerWithItsPayload() {
        GooglePurchaseBody body = new GooglePurchaseBody("whisper_coin_100", "token", "GPA.1");
        // Calls the billing callbacks directly. The listener gets the very same body object
        // (assertSame), tagged GOOGLEPLAY.
        payHelper.onPurchaseAcknowledged(body);
        payHelper.onRecoverySuccess(body);
        assertEquals("GOOGLEPLAY", listener.purchases.get(0).getPayType());
        assertSame(body, listener.purchases.get(0).getData());
        assertSame(body, listener.recovered.get(0).getData());
    }

    @Test
    public void afterReleaseNothingIsReported() {
        payHelper.release();
        payHelper.onPurchaseAcknowledged(new GooglePurchaseBody("p", "t", null));
        // Even "CASH", which otherwise reports an error at once, reports nothing after release.
        payHelper.pay("CASH", order(), "p", 5);
        settle();
        assertTrue(listener.purchases.isEmpty());
        assertTrue(listener.errors.isEmpty());
    }
}
