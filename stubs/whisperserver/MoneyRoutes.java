// Stand-in for the app's own API server (part of the local whisperserver): the money endpoints of
// SneakerService: coin packages, coin orders and their states, restored Google Play coin
// purchases, premium plans, premium orders and their states, restored premium purchases, the
// user's premium info and the premium bottle count. The data is in MoneyStore; the coin balance
// is MeRoutes' (MeStore); premium bought here counts for the bottle limits (BottleStore.premium).
package whisperserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes each payment endpoint to a handler that checks the session's fields and then places,
 * settles or restores orders in MoneyStore, turning the store's state strings into the JSON state
 * objects the app reads; register also points the bottle store's premium check at
 * MoneyStore.isPremium. Coin and premium orders go through the same placeOrder, settle and restore
 * calls, told apart by the premium flag. WX and ZFB orders get their pay fields signed with
 * SHA-256 over the key-sorted fields plus a random merchant key kept in the state's store.
 */
public final class MoneyRoutes {
    private MoneyRoutes() {
    }

    public static void register(WhisperServer s) {
        s.route("sneaker/auth/coin/buy/list.do", MoneyRoutes::getCoinBuyList);
        s.route("sneaker/auth/coin/buy.do", MoneyRoutes::placeCoinOrder);
        s.route("sneaker/auth/coin/order/state/query.do", MoneyRoutes::queryBuyCoinOrderState);
        s.route("sneaker/auth/coin/google/restore.do", MoneyRoutes::restoreGoogleCoinOrder);
        s.route("sneaker/guest/premium/type.do", MoneyRoutes::getPremiumTypes);
        s.route("sneaker/auth/premium/info/query.do", MoneyRoutes::queryPremiumUserInfo);
        s.route("sneaker/auth/premium/order/place.do", MoneyRoutes::placePremiumOrder);
        s.route("sneaker/auth/premium/order/query.do", MoneyRoutes::queryPremiumOrderState);
        s.route("sneaker/auth/premium/order/google/restore.do", MoneyRoutes::queryRestoreOrderState);
        s.route("/sneaker/auth/premium/whisper/bottleTimes.do", MoneyRoutes::queryPremiumTimesCount);
        // Premium bought here lifts the bottle limits too.
        BottleRoutes.store(s.state()).premium = u -> MoneyStore.of(s.state()).isPremium(u.uid);
    }

    // ---- coins ----

    /** CoinTypeRequest {platformType, appPackageName} -> List<BuyCoinInfo>, smallest package first. */
    static Object getCoinBuyList(JsonObject body, Session ctx) {
        List<MoneyStore.CoinPackage> list = new ArrayList<>(MoneyStore.of(ctx.state()).coinPackages);
        list.sort((a, b) -> Integer.compare(a.coinAmount, b.coinAmount));
        return list;
    }

    /** PlaceCoinOrderRequest {buyCoinId, payType, deviceInfo} -> PlaceOrderResp. */
    static Object placeCoinOrder(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        long buyCoinId;
        try {
            buyCoinId = Long.parseLong(ctx.requireString("buyCoinId"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "buyCoinId must be a number");
        }
        MoneyStore.CoinPackage p = store.coinPackage(buyCoinId);
        if (p == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "No such coin package");
        }
        String payType = payType(ctx);
        MoneyStore.Order o = store.placeOrder(ctx.uid(), false, p.thirdPartyProductId, payType);
        return orderResp(ctx, o, p.discountPrice, p.coinAmount + " coins");
    }

    /**
     * QueryBuyCoinOrderStateRequest {orderId, productId, purchaseToken} -> QueryOrderResp {state}:
     * SUCCESS once paid (the coins are credited then), FAIL, or PENDING while unpaid.
     */
    static Object queryBuyCoinOrderState(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        MoneyStore.Order o = store.order(ctx.uid(), ctx.requireString("orderId"));
        if (o == null || o.premium) {
            throw new ApiError(ApiError.BAD_REQUEST, "No such order");
        }
        String productId = ctx.string("productId");
        if (productId != null && !productId.equals(o.productId)) {
            return state(MoneyStore.STATE_FAIL, "The purchase is not for this order");
        }
        return coinState(store.settle(o, ctx.string("purchaseToken")));
    }

    /** GoogleRestoreOrderRequest {productId, purchaseToken} -> QueryOrderResp {state}. */
    static Object restoreGoogleCoinOrder(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        String productId = ctx.requireString("productId");
        if (!isCoinProduct(store, productId)) {
            return state(MoneyStore.STATE_FAIL, "Not a coin package");
        }
        return coinState(store.restore(ctx.uid(), false, productId, ctx.requireString("purchaseToken"), ctx.string("packageName")));
    }

    // ---- premium ----

    /** PremiumTypeRequest {platform, appPackageName} -> PremiumTypeResp {premiumTypeInfoList}. */
    static Object getPremiumTypes(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        JsonArray list = new JsonArray();
        for (MoneyStore.PremiumPlan p : store.plans) {
            p.premiumCountTimes = store.premiumCountTimes();
            list.add(ctx.server().gson().toJsonTree(p));
        }
        JsonObject resp = new JsonObject();
        resp.add("premiumTypeInfoList", list);
        return resp;
    }

    /** ApiRequest -> PremiumUserInfo (premiumState VALID, EXPIRED or NONE). */
    static Object queryPremiumUserInfo(JsonObject body, Session ctx) {
        return MoneyStore.of(ctx.state()).premiumInfo(ctx.uid());
    }

    /** PlaceOrderRequest {premiumTypeId, payType, deviceInfo} -> PlaceOrderResp. */
    static Object placePremiumOrder(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        MoneyStore.PremiumPlan plan = store.plan(ctx.requireString("premiumTypeId"));
        if (plan == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "No such premium plan");
        }
        MoneyStore.Order o = store.placeOrder(ctx.uid(), true, plan.premiumTypeId, payType(ctx));
        return orderResp(ctx, o, plan.discountPrice, "Premium " + plan.typeDesc);
    }

    /**
     * QueryOrderStateRequest {orderId, productId, purchaseToken} -> QueryPremiumOrderResp {state,
     * stateDesc}. A Google Play query may name the store's order id: the purchase token finds ours.
     */
    static Object queryPremiumOrderState(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        String token = ctx.string("purchaseToken");
        MoneyStore.Order o = store.order(ctx.uid(), ctx.string("orderId"));
        if (o == null) {
            o = store.orderOfPurchase(ctx.uid(), token, true);
        }
        if (o == null || !o.premium) {
            return state(MoneyStore.STATE_FAIL, "No such order");
        }
        String productId = ctx.string("productId");
        if (productId != null && !productId.equals(o.productId)) {
            return state(MoneyStore.STATE_FAIL, "The purchase is not for this order");
        }
        return premiumState(store.settle(o, token));
    }

    /** GoogleRestoreOrderRequest {productId, purchaseToken, packageName} -> QueryPremiumOrderResp. */
    static Object queryRestoreOrderState(JsonObject body, Session ctx) {
        MoneyStore store = MoneyStore.of(ctx.state());
        String productId = ctx.requireString("productId");
        if (store.plan(productId) == null) {
            return state(MoneyStore.STATE_FAIL, "Not a premium plan");
        }
        String packageName = ctx.string("packageName");
        if (packageName != null && !packageName.equals(ctx.string("appPackageName"))) {
            return state(MoneyStore.STATE_FAIL, "The purchase was made in another app");
        }
        return premiumState(store.restore(ctx.uid(), true, productId, ctx.requireString("purchaseToken"), packageName));
    }

    /** PremiumTypeRequest {platform, appPackageName} -> PremiumTimesResp {premiumCountTimes}. */
    static Object queryPremiumTimesCount(JsonObject body, Session ctx) {
        JsonObject resp = new JsonObject();
        resp.addProperty("premiumCountTimes", MoneyStore.of(ctx.state()).premiumCountTimes());
        return resp;
    }

    // ---- helpers ----

    private static String payType(Session ctx) {
        String payType = ctx.requireString("payType");
        if (!MoneyStore.PAY_GOOGLE.equals(payType) && !MoneyStore.PAY_WX.equals(payType) && !MoneyStore.PAY_ZFB.equals(payType)) {
            throw new ApiError(ApiError.BAD_REQUEST, "payType must be GOOGLEPLAY, WX or ZFB");
        }
        return payType;
    }

    private static boolean isCoinProduct(MoneyStore store, String productId) {
        for (MoneyStore.CoinPackage p : store.coinPackages) {
            if (p.thirdPartyProductId.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * PlaceOrderResp: the order id, plus what the channel needs to take the payment: for WX the
     * pay request (a prepay id and the merchant's signature over the request's fields), for ZFB the
     * signed order string. Google Play needs nothing more (the app buys the store product).
     */
    private static JsonObject orderResp(Session ctx, MoneyStore.Order o, int amountCents, String subject) {
        JsonObject resp = new JsonObject();
        resp.addProperty("orderId", o.orderId);
        if (MoneyStore.PAY_WX.equals(o.payType)) {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", "");
            req.put("partnerid", "whisper-local");
            req.put("prepayid", "wx" + ctx.state().randomHex(14));
            req.put("noncestr", ctx.state().randomHex(8));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            resp.addProperty("appId", req.get("appid"));
            resp.addProperty("partnerId", req.get("partnerid"));
            resp.addProperty("prepayId", req.get("prepayid"));
            resp.addProperty("nonceStr", req.get("noncestr"));
            resp.addProperty("timeStamp", req.get("timestamp"));
            resp.addProperty("packageValue", req.get("package"));
            resp.addProperty("sign", sign(join(req), merchantKey(ctx)));
        } else if (MoneyStore.PAY_ZFB.equals(o.payType)) {
            Map<String, String> req = new TreeMap<>();
            req.put("out_trade_no", o.orderId);
            req.put("subject", subject);
            req.put("total_amount", String.format(java.util.Locale.ROOT, "%d.%02d", amountCents / 100, amountCents % 100));
            String order = join(req);
            resp.addProperty("orderInfo", order + "&sign=" + sign(order, merchantKey(ctx)));
        }
        return resp;
    }

    /** This server's merchant key, made once. */
    private static String merchantKey(Session ctx) {
        return ctx.state().store(MerchantKey.class, () -> new MerchantKey(ctx.state().randomHex(16))).key;
    }

    private static final class MerchantKey {
        final String key;

        MerchantKey(String key) {
            this.key = key;
        }
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String sign(String text, String key) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((text + "&key=" + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** QueryOrderResp: the app knows SUCCESS and FAIL; a purchase another order used is a failure too. */
    private static JsonObject coinState(String state) {
        return state(MoneyStore.STATE_USED.equals(state) ? MoneyStore.STATE_FAIL : state, null);
    }

    private static JsonObject premiumState(String state) {
        String desc;
        switch (state) {
            case MoneyStore.STATE_SUCCESS:
                desc = "Premium is active";
                break;
            case MoneyStore.STATE_FAIL:
                desc = "The payment could not be verified";
                break;
            case MoneyStore.STATE_USED:
                desc = "This purchase was already used";
                break;
            default:
                desc = "The payment has not been received yet";
        }
        return state(state, desc);
    }

    private static JsonObject state(String state, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        if (desc != null) {
            o.addProperty("stateDesc", desc);
        }
        return o;
    }
}
