/*
 * Exercises BuyCoinVm without a screen. Each test starts a server, signs in a new buyer and
 * resumes a plain activity so payments have one to run from. Every Msg the model posts is
 * recorded. waitForMsg takes out and returns the first message with a given tag, so waiting twice
 * for the same tag needs two posts. Tests load packages, place an order for a pay type, then
 * either start a payment reported to the recording listener or hand a purchase body to the model
 * for server verification. The balance is always checked on the server.
 */
package com.callalin.money;

import static com.callalin.money.MoneyTestSupport.money;
import static com.callalin.money.MoneyTestSupport.settle;
import static com.callalin.money.MoneyTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.callalin.activities.base.BaseVM;
import com.callalin.activities.charge.BuyCoinVm;
import com.callalin.entity.BuyCoinInfo;
import com.callalin.entity.response.PlaceOrderResp;
import com.callalin.entity.response.QueryOrderResp;
import com.garverix.whisper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import billing.GooglePurchaseBody;
import ta.SharedPrefsHelper;
import whisperserver.MeStore;
import whisperserver.MoneyStore;
import whisperserver.ServerState;
import whisperserver.WhisperServer;

/** The coin shop's model against the server stand-in: packages, balance, orders, payment and verification. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopVmTest {
    private WhisperServer server;
    private ServerState.User buyer;
    private BuyCoinVm vm;
    private RecordingPayListener payListener;
    /**
     * Every message the model posts, in order of arrival; waitForMsg removes what it consumes, so
     * older messages cannot satisfy later waits.
     */
    private final List<BaseVM.Msg> msgs = new ArrayList<>();

    @Before
    public void setUp() {
        server = MoneyTestSupport.startServer();
        buyer = MoneyTestSupport.signIn(server);
        // The returned screen is unused; resuming it gives the app a current activity, which the
        // payment channels need.
        MoneyTestSupport.resumedScreen();
        vm = new BuyCoinVm();
        payListener = new RecordingPayListener();
        vm.initPayHelper(payListener);
        // observeForever needs no lifecycle owner, so messages are collected for the whole test.
        vm.getLiveData().observeForever(msgs::add);
    }

    @After
    public void tearDown() {
        // Ends the model's payment before the shared teardown signs out and stops the server.
        vm.endPayment();
        MoneyTestSupport.tearDown(server);
    }

    private BaseVM.Msg waitForMsg(String tag) {
        return waitFor(tag, () -> {
            for (BaseVM.Msg m : msgs) {
                if (m.getTag().equals(tag)) {
                    // Removing inside the for-each is allowed only because the method returns at
                    // once; iterating further would throw ConcurrentModificationException.
                    msgs.remove(m);
                    return m;
                }
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private List<BuyCoinInfo> loadPackages() {
        vm.loadCoinList();
        // The packages travel as the message's untyped object, hence the unchecked cast.
        return (List<BuyCoinInfo>) waitForMsg("GET_BUY_COIN_SET_SUCCESS").getObj();
    }

    private int balance() {
        return MeStore.of(server.state()).balance(buyer.uid);
    }

    private MoneyStore.Order placeGoogleOrder(BuyCoinInfo coin) {
        vm.setPayType("GOOGLEPLAY");
        vm.setSelectedCoin(coin);
        vm.placeOrder(coin, "GOOGLEPLAY");
        PlaceOrderResp resp = (PlaceOrderResp) waitForMsg("PLACE_ORDER_SUCCESS").getObj();
        // The order is looked up on the server by the response's id, so tests can check its state
        // and query count directly.
        return money(server).order(buyer.uid, resp.getOrderId());
    }

    @Test
    public void listsTheServersPackagesSmallestFirstWithTheBalance() {
        List<BuyCoinInfo> coins = loadPackages();
        assertEquals(4, coins.size());
        assertEquals(100, coins.get(0).getCoinAmount());
        assertEquals(3000, coins.get(3).getCoinAmount());
        assertEquals("whisper_coin_500", coins.get(1).getThirdPartyProductId());
        // savings against the smallest package's price per coin: 500 * 0.99 - 3.99 = 0.96
        assertEquals(96, coins.get(1).getRealMoneySaved());
        // Loading also selects the first, smallest package.
        assertEquals(coins.get(0), vm.getSelectedCoin());

        vm.loadCoinBalance();
        // A freshly created buyer starts at 0 coins.
        assertEquals(0, waitForMsg("GET_COIN_BALANCE_SUCCESS").getObj());
    }

    @Test
    public void withoutTheStoreThePricesStayTheServersAndTheAppSaysSo() {
        loadPackages();
        // the Google Play build asks the store for its prices; no store answers here
        BaseVM.Msg error = waitForMsg("error");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_store_unavailable), error.getObj());
        // With no price-update message, the package prices stay as the server sent them.
        assertTrue(msgs.stream().noneMatch(m -> m.getTag().equals("UPDATE_COIN_PRICE_SUCCESS")));
    }

    @Test
    public void aGooglePlayPurchaseEndsUnpaidAndTheBalanceStays() {
        BuyCoinInfo coin = loadPackages().get(1);
        MoneyStore.Order order = placeGoogleOrder(coin);
        // The new order's id is saved as UNVERIFY_ORDER_ID until a verification succeeds, which
        // clears it to "".
        assertEquals(order.orderId, SharedPrefsHelper.readString("UNVERIFY_ORDER_ID"));

        // orderResp carries only the order id, all the Google Play path needs here.
        vm.startPayment("GOOGLEPLAY", orderResp(order), coin.getThirdPartyProductId());
        waitFor("the payment's end", () -> !payListener.errors.isEmpty());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_store_unavailable), payListener.errors.get(0));
        assertTrue(payListener.purchases.isEmpty());
        assertEquals(MoneyStore.STATE_PENDING, order.state);
        assertEquals(0, balance());
    }

    @Test
    public void aPurchaseTheStoreMadeIsVerifiedByTheServerAndCreditsTheCoinsOnce() {
        BuyCoinInfo coin = loadPackages().get(0);
        MoneyStore.Order order = placeGoogleOrder(coin);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Registers token-1 so the server's verification of this purchase can succeed.
        money(server).recordGooglePurchase(coin.getThirdPartyProductId(), "token-1", pkg);

        // the purchase as the store hands it to the pay listener
        vm.setGooglePurchaseBody(new GooglePurchaseBody(coin.getThirdPartyProductId(), "token-1", "GPA.1"));
        // Sends the stored purchase body to the server for verification; on success the package's
        // 100 coins are credited.
        vm.queryOrderState();
        QueryOrderResp resp = (QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj();
        assertTrue(resp.isSuccess());
        assertEquals(100, balance());
        assertEquals("", SharedPrefsHelper.readString("UNVERIFY_ORDER_ID"));

        // Verifying the same purchase again still succeeds, but the balance stays 100 and the
        // order stays successful: coins are credited once per order.
        vm.queryOrderState();
        assertTrue(((QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj()).isSuccess());
        assertEquals(100, balance());
        assertEquals(MoneyStore.STATE_SUCCESS, order.state);
    }

    @Test
    public void aPurchaseTokenTheStoreNeverGaveFails() {
        BuyCoinInfo coin = loadPackages().get(0);
        placeGoogleOrder(coin);
        // "forged" was never registered with the server, so verification answers FAIL and credits
        // nothing.
        vm.setGooglePurchaseBody(new GooglePurchaseBody(coin.getThirdPartyProductId(), "forged", null));
        vm.queryOrderState();
        QueryOrderResp resp = (QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj();
        assertFalse(resp.isSuccess());
        assertEquals("FAIL", resp.getState());
        assertEquals(0, balance());
    }

    @Test
    public void aRecoveredPurchaseIsRestoredOnce() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        money(server).recordGooglePurchase("whisper_coin_500", "token-r", pkg);
        GooglePurchaseBody body = new GooglePurchaseBody("whisper_coin_500", "token-r", "GPA.2");

        // Restoring needs no placed order: the registered token alone credits whisper_coin_500's
        // 500 coins. The second restore of the same token adds nothing.
        vm.restoreGooglePurchase(body);
        assertTrue(((QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj()).isSuccess());
        assertEquals(500, balance());

        vm.restoreGooglePurchase(body);
        assertTrue(((QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj()).isSuccess());
        assertEquals(500, balance());
    }

    @Test
    public void aWeChatOrderWaitsForWeChatsNoticeAndWeChatIsNotInstalled() {
        // Skipped where the WeChat SDK cannot be loaded; see weChatSdkLoads.
        org.junit.Assume.assumeTrue("the WeChat SDK does not load on this JVM", MoneyTestSupport.weChatSdkLoads());
        BuyCoinInfo coin = loadPackages().get(0);
        vm.setPayType("WX");
        vm.placeOrder(coin, "WX");
        PlaceOrderResp resp = (PlaceOrderResp) waitForMsg("PLACE_ORDER_SUCCESS").getObj();
        // A WeChat order must come back with a prepay id and a signature for the payment to start.
        assertNotNull(resp.getPrepayId());
        assertNotNull(resp.getSign());

        vm.startPayment("WX", resp, coin.getThirdPartyProductId());
        settle();
        // No waitFor is needed: the not-installed error is reported while startPayment runs.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_wx_not_installed), payListener.errors.get(0));

        vm.queryOrderState();
        QueryOrderResp pending = (QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj();
        // Until the server records payment, the order reads PENDING and no coins are credited.
        assertEquals("PENDING", pending.getState());
        assertEquals(0, balance());

        // WeChat Pay's notice reaches the server: the order is paid
        money(server).recordPayment(resp.getOrderId());
        vm.queryOrderState();
        assertTrue(((QueryOrderResp) waitForMsg("QUERY_ORDER_STATE_SUCCESS").getObj()).isSuccess());
        assertEquals(100, balance());
    }

    @Test
    public void anAlipayPaymentEndsUnpaid() {
        BuyCoinInfo coin = loadPackages().get(0);
        vm.setPayType("ZFB");
        vm.placeOrder(coin, "ZFB");
        PlaceOrderResp resp = (PlaceOrderResp) waitForMsg("PLACE_ORDER_SUCCESS").getObj();
        // The Alipay order string carries the server's order id as out_trade_no.
        assertTrue(resp.getOrderInfo().contains("out_trade_no=" + resp.getOrderId()));

        vm.startPayment("ZFB", resp, coin.getThirdPartyProductId());
        waitFor("Alipay's answer", () -> !payListener.errors.isEmpty());
        // Alipay answers "not completed", a different message from the store-unavailable one the
        // Google Play path gives.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_not_completed), payListener.errors.get(0));
        assertTrue(payListener.purchases.isEmpty());
        assertEquals(0, balance());
    }

    /**
     * Builds a response holding only the order id, for payments that need nothing else.
     */
    private static PlaceOrderResp orderResp(MoneyStore.Order order) {
        PlaceOrderResp resp = new PlaceOrderResp();
        resp.setOrderId(order.orderId);
        return resp;
    }
}
