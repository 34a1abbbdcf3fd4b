/*
 * Drives BuyCoinActivity against a local WhisperServer, signed in as a freshly created buyer.
 * setUp skips everything unless the data-binding classes exist. It then waits until the four
 * packages and a balance of "0" are shown, so every test starts from a fully loaded shop. buy()
 * ticks the terms box, clicks buy and waits for the server's first order for this buyer. The tests
 * then feed purchase results through onPurchaseSuccess and read coins straight from server state,
 * not from the screen.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.money;
import static com.callalin.money.MoneyTestSupport.settle;
import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.activities.charge.BuyCoinActivity;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import billing.GooglePurchaseBody;
import payment.PayResultInfo;
import whisperserver.MeStore;
import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The coin shop screen: packages, balance, terms, an unpaid purchase, a purchase the store made, and the polling. */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinActivityTest {
    private WhisperServer server;
    private ServerState.User buyer;
    private BuyCoinActivity shop;

    @Before
    public void setUp() {
        // A failed assumption marks the test skipped. The @After method still runs with server
        // null, which the shared teardown's null check allows.
        assumeTrue("data-binding screens are not in the build yet", MoneyTestSupport.bindingScreensRun());
        server = MoneyTestSupport.startServer();
        buyer = MoneyTestSupport.signIn(server);
        // setup() takes the activity through create, start and resume, so its first server calls
        // are already under way.
        shop = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.amountList);
        // Waiting for both the packages and the balance here means the screen's loading calls are
        // done before any test clicks.
        waitFor("the packages", () -> list.getAdapter().getItemCount() == 4);
        waitFor("the balance", () -> "0".contentEquals(((TextView) shop.findViewById(R.id.tvBalance)).getText()));
    }

    @After
    public void tearDown() {
        MoneyTestSupport.tearDown(server);
    }

    private int balance() {
        // Reads the balance from the server's own state, so a screen that merely shows coins
        // cannot pass the checks.
        return MeStore.of(server.state()).balance(buyer.uid);
    }

    private MoneyStore.Order buy() {
        ((CheckBox) shop.findViewById(R.id.ivProtocolCheckState)).setChecked(true);
        // The click does nothing until the box is ticked; buyingNeedsTheTermsAgreed shows the
        // button stays disabled until then.
        shop.findViewById(R.id.btnRecharge).performClick();
        return waitFor("the order", () -> {
            List<MoneyStore.Order> orders = money(server).orders(buyer.uid);
            // The list is empty until the server records the click's order, and null keeps waitFor
            // polling. Each test buys once, so the first order is the one placed.
            return orders.isEmpty() ? null : orders.get(0);
        });
    }

    /** The dialog in front, other than the loading one. */
    private static AlertDialog shownDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is an AlertDialog too, so without the instanceof check the loading
        // spinner would be taken for the note.
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
    }

    @Test
    public void buyingNeedsTheTermsAgreed() {
        Button buy = shop.findViewById(R.id.btnRecharge);
        assertFalse(buy.isEnabled());
        ((CheckBox) shop.findViewById(R.id.ivProtocolCheckState)).setChecked(true);
        assertTrue(buy.isEnabled());
    }

    @Test
    public void aPurchaseEndsUnpaidAndTheAppSaysSo() {
        MoneyStore.Order order = buy();
        AlertDialog dialog = waitFor("the note", BuyCoinActivityTest::shownDialog);
        // No store answers in the test JVM, so the purchase stops at the store-unavailable note.
        // The order stays pending, no coins arrive and the result is not OK.
        assertEquals(shop.getString(R.string.pay_store_unavailable), shadowOf(dialog).getMessage().toString());
        assertEquals(MoneyStore.STATE_PENDING, order.state);
        assertEquals(0, balance());
        assertNotEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    @Test
    public void aPurchaseTheStoreMadeCreditsTheCoinsAndTheShopClosesWithOk() {
        MoneyStore.Order order = buy();
        waitFor("the note", BuyCoinActivityTest::shownDialog).dismiss();
        // Registers "token-1" with the server, so the verification that the success callback
        // triggers can find the purchase.
        money(server).recordGooglePurchase(order.productId, "token-1", shop.getPackageName());
        shop.onPurchaseSuccess(new PayResultInfo("GOOGLEPLAY", new GooglePurchaseBody(order.productId, "token-1", "GPA.1")));

        AlertDialog done = waitFor("the success", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The success dialog is told apart by its title, because the dismissed note may still
            // be the latest dialog.
            return d != null && d.isShowing() && shop.getString(R.string.payment_success).equals(shadowOf(d).getTitle().toString()) ? d : null;
        });
        // 100 coins is the default selection, the smallest package.
        assertEquals(100, balance());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the result code and the finish are set before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsAskedAgainThreeTimesThenTheWaitEnds() {
        MoneyStore.Order order = buy();
        waitFor("the note", BuyCoinActivityTest::shownDialog).dismiss();
        // a purchase reported without the store's token: the server has nothing to verify
        shop.onPurchaseSuccess(new PayResultInfo("GOOGLEPLAY", new GooglePurchaseBody(order.productId, null, null)));
        // Ten rounds of settling plus one second of main-looper time each, then five more seconds,
        // give every retry timer the chance to fire. A count of exactly 4 then shows the polling
        // stopped on its own.
        for (int i = 0; i < 10; i++) {
            settle();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        // the first query and three retries
        assertEquals(4, order.stateQueries);
        assertEquals(0, balance());
        assertFalse(shop.isFinishing());
    }
}
