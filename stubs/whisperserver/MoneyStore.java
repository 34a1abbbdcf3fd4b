// Stand-in for the app's own API server (part of the local whisperserver): the money data: the
// coin packages and premium plans on sale, orders and their states, the payments the pay channels
// (Google Play, WeChat Pay, Alipay) confirmed, and each user's premium. An order is paid only when
// its channel confirmed a payment for it; none can here, as no channel is reachable, so only a
// test (acting as the channel) records one with recordGooglePurchase / recordPayment. Paid coin
// orders credit the coins to the ledger in MeStore. Get it with MoneyStore.of(ctx.state()); every
// method locks the state, like ServerState.
package whisperserver;

import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoneyStore {
    public static final String PAY_GOOGLE = "GOOGLEPLAY";
    public static final String PAY_WX = "WX";
    public static final String PAY_ZFB = "ZFB";

    /** Order states as the app reads them (QueryOrderResp / QueryPremiumOrderResp). */
    public static final String STATE_PENDING = "PENDING";
    public static final String STATE_SUCCESS = "SUCCESS";
    public static final String STATE_FAIL = "FAIL";
    public static final String STATE_USED = "USED";

    /** Premium states (PremiumUserInfo). */
    public static final String PREMIUM_VALID = "VALID";
    public static final String PREMIUM_EXPIRED = "EXPIRED";
    public static final String PREMIUM_NONE = "NONE";

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_FOREVER = 2;
    public static final int TYPE_TRIAL = 3;
    public static final int TYPE_SUBSCRIBE = 4;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A coin package on sale (field names of com.callalin.entity.BuyCoinInfo); prices in cents. */
    public static final class CoinPackage {
        public final long buyCoinId;
        public final int coinAmount;
        public final int originalPrice;
        public final int discountPrice;
        public final String thirdPartyProductId;

        public CoinPackage(long buyCoinId, int coinAmount, int originalPrice, int discountPrice, String thirdPartyProductId) {
            this.buyCoinId = buyCoinId;
            this.coinAmount = coinAmount;
            this.originalPrice = originalPrice;
            this.discountPrice = discountPrice;
            this.thirdPartyProductId = thirdPartyProductId;
        }
    }

    /** A premium plan on sale (field names of com.callalin.entity.PremiumTypeInfo); prices in cents. */
    public static final class PremiumPlan {
        public final String premiumTypeId;
        public final int premiumType;
        public final int premiumMonth;
        public final String locale = "en";
        public final int originalPrice;
        public final int discountPrice;
        public final String typeDesc;
        public final String promoteDesc;
        public final String currencyType = "usd";
        public final String currencySymbol = "$";
        public final String state = "enabled";
        public int premiumCountTimes;

        public PremiumPlan(String premiumTypeId, int premiumType, int premiumMonth, int originalPrice, int discountPrice,
                           String typeDesc, String promoteDesc) {
            this.premiumTypeId = premiumTypeId;
            this.premiumType = premiumType;
            this.premiumMonth = premiumMonth;
            this.originalPrice = originalPrice;
            this.discountPrice = discountPrice;
            this.typeDesc = typeDesc;
            this.promoteDesc = promoteDesc;
        }
    }

    /** An order for a coin package or a premium plan. */
    public static final class Order {
        public final String orderId;
        public final long uid;
        public final boolean premium;
        /** The store product: the coin package's thirdPartyProductId or the plan's premiumTypeId. */
        public final String productId;
        public final String payType;
        public String state = STATE_PENDING;
        /** Set when the order's channel confirmed the payment (a purchase token for Google Play). */
        public String payment;
        /** How often the app asked for the order's state. */
        public int stateQueries;

        Order(String orderId, long uid, boolean premium, String productId, String payType) {
            this.orderId = orderId;
            this.uid = uid;
            this.premium = premium;
            this.productId = productId;
            this.payType = payType;
        }
    }

    /** A purchase Google Play made: its product, its app and the order it paid (once one claimed it). */
    static final class StorePurchase {
        final String productId;
        final String packageName;
        String orderId;

        StorePurchase(String productId, String packageName) {
            this.productId = productId;
            this.packageName = packageName;
        }
    }

    /** A user's premium. end is null for premium forever. */
    static final class Premium {
        int premiumType;
        int premiumMonth;
        LocalDate start;
        LocalDate end;
    }

    /** Coin packages and plans on sale; a test may change them. */
    public final List<CoinPackage> coinPackages = new ArrayList<>();
    public final List<PremiumPlan> plans = new ArrayList<>();
    /** Days a trial plan lasts. */
    public int trialDays = 7;
    /** Time source of premium start and end dates (a test may move it). */
    public Clock clock = Clock.systemDefaultZone();

    private final ServerState state;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, StorePurchase> storePurchases = new HashMap<>();
    private final Map<Long, Premium> premiums = new HashMap<>();

    private MoneyStore(ServerState state) {
        this.state = state;
        coinPackages.add(new CoinPackage(1, 100, 99, 99, "whisper_coin_100"));
        coinPackages.add(new CoinPackage(2, 500, 495, 399, "whisper_coin_500"));
        coinPackages.add(new CoinPackage(3, 1200, 1188, 799, "whisper_coin_1200"));
        coinPackages.add(new CoinPackage(4, 3000, 2970, 1799, "whisper_coin_3000"));
        plans.add(new PremiumPlan("whisper_premium_month", TYPE_SUBSCRIBE, 1, 699, 499, "Monthly", "Cancel any time"));
        plans.add(new PremiumPlan("whisper_premium_quarter", TYPE_SUBSCRIBE, 3, 2097, 1199, "Quarterly", "Save 43%"));
        plans.add(new PremiumPlan("whisper_premium_year", TYPE_SUBSCRIBE, 12, 8388, 2999, "Yearly", "Save 64%"));
        plans.add(new PremiumPlan("whisper_premium_forever", TYPE_FOREVER, 0, 9999, 5999, "Forever", "Pay once"));
        state.onUserDeleted(user -> {
            synchronized (state) {
                premiums.remove(user.uid);
                orders.values().removeIf(o -> o.uid == user.uid);
            }
        });
    }

    public static MoneyStore of(ServerState state) {
        return state.store(MoneyStore.class, () -> new MoneyStore(state));
    }

    // ---- what the pay channels confirm (only a test can, acting as the channel) ----

    /** Google Play made a purchase of productId for the app packageName, identified by purchaseToken. */
    public void recordGooglePurchase(String productId, String purchaseToken, String packageName) {
        synchronized (state) {
            storePurchases.put(purchaseToken, new StorePurchase(productId, packageName));
        }
    }

    /** WeChat Pay or Alipay notified that the order was paid. */
    public void recordPayment(String orderId) {
        synchronized (state) {
            Order o = orders.get(orderId);
            if (o == null || PAY_GOOGLE.equals(o.payType)) {
                throw new IllegalArgumentException("no WX/ZFB order " + orderId);
            }
            o.payment = "notified";
        }
    }

    // ---- catalogue ----

    public CoinPackage coinPackage(long buyCoinId) {
        synchronized (state) {
            for (CoinPackage p : coinPackages) {
                if (p.buyCoinId == buyCoinId) {
                    return p;
                }
            }
            return null;
        }
    }

    public PremiumPlan plan(String premiumTypeId) {
        synchronized (state) {
            for (PremiumPlan p : plans) {
                if (p.premiumTypeId.equals(premiumTypeId)) {
                    return p;
                }
            }
            return null;
        }
    }

    // ---- orders ----

    public Order placeOrder(long uid, boolean premium, String productId, String payType) {
        synchronized (state) {
            Order o = new Order(state.randomHex(12), uid, premium, productId, payType);
            orders.put(o.orderId, o);
            return o;
        }
    }

    /** The user's order, or null. */
    public Order order(long uid, String orderId) {
        synchronized (state) {
            Order o = orderId == null ? null : orders.get(orderId);
            return o == null || o.uid != uid ? null : o;
        }
    }

    /** The user's orders, oldest first (a copy). */
    public List<Order> orders(long uid) {
        synchronized (state) {
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.uid == uid) {
                    mine.add(o);
                }
            }
            return mine;
        }
    }

    /**
     * Settles the order: paid once its channel confirmed a payment (for Google Play: the store
     * knows purchaseToken, for the order's product, and no other order used it). A paid order
     * delivers (coins or premium) once. Answers the order's state.
     */
    public String settle(Order o, String purchaseToken) {
        synchronized (state) {
            o.stateQueries++;
            if (!STATE_PENDING.equals(o.state)) {
                return o.state;
            }
            if (PAY_GOOGLE.equals(o.payType)) {
                if (purchaseToken == null || purchaseToken.isEmpty()) {
                    return o.state;
                }
                StorePurchase p = storePurchases.get(purchaseToken);
                if (p == null || !p.productId.equals(o.productId)) {
                    o.state = STATE_FAIL;
                    return o.state;
                }
                if (p.orderId != null && !p.orderId.equals(o.orderId)) {
                    return STATE_USED;
                }
                p.orderId = o.orderId;
                o.payment = purchaseToken;
            } else if (o.payment == null) {
                return o.state;
            }
            deliver(o);
            return o.state;
        }
    }

    /**
     * A Google Play purchase the app recovered, with no order id on its side: answers the state
     * of the order it paid (settling the user's pending order of that product, or a new one).
     */
    public String restore(long uid, boolean premium, String productId, String purchaseToken, String packageName) {
        synchronized (state) {
            StorePurchase p = purchaseToken == null ? null : storePurchases.get(purchaseToken);
            if (p == null || !p.productId.equals(productId)
                    || (packageName != null && p.packageName != null && !p.packageName.equals(packageName))) {
                return STATE_FAIL;
            }
            if (p.orderId != null) {
                Order paid = orders.get(p.orderId);
                return paid != null && paid.uid == uid ? paid.state : STATE_USED;
            }
            Order target = null;
            for (Order o : orders.values()) {
                if (o.uid == uid && o.premium == premium && PAY_GOOGLE.equals(o.payType)
                        && STATE_PENDING.equals(o.state) && productId.equals(o.productId)) {
                    target = o;
                }
            }
            if (target == null) {
                target = placeOrder(uid, premium, productId, PAY_GOOGLE);
            }
            return settle(target, purchaseToken);
        }
    }

    /** The order of the purchase token, for a query that names the store's order instead of ours. */
    public Order orderOfPurchase(long uid, String purchaseToken, boolean premium) {
        synchronized (state) {
            StorePurchase p = purchaseToken == null ? null : storePurchases.get(purchaseToken);
            if (p == null) {
                return null;
            }
            if (p.orderId != null) {
                return order(uid, p.orderId);
            }
            Order target = null;
            for (Order o : orders.values()) {
                if (o.uid == uid && o.premium == premium && STATE_PENDING.equals(o.state) && p.productId.equals(o.productId)) {
                    target = o;
                }
            }
            return target;
        }
    }

    private void deliver(Order o) {
        o.state = STATE_SUCCESS;
        if (o.premium) {
            grantPremium(o.uid, plan(o.productId));
        } else {
            for (CoinPackage p : coinPackages) {
                if (p.thirdPartyProductId.equals(o.productId)) {
                    MeStore.of(state).addCoins(o.uid, p.coinAmount, MeStore.ACTION_BUY_COIN);
                    return;
                }
            }
        }
    }

    // ---- premium ----

    /** Bottles a premium user may pick a day (the bottle endpoints' limit; shown on the premium page). */
    public int premiumCountTimes() {
        return BottleRoutes.store(state).premiumPicksPerDay;
    }

    /** Adds the plan's term to the user's premium (from today, or from its end while it lasts). */
    void grantPremium(long uid, PremiumPlan plan) {
        LocalDate today = LocalDate.now(clock);
        Premium p = premiums.computeIfAbsent(uid, k -> new Premium());
        boolean valid = p.start != null && (p.end == null || !p.end.isBefore(today));
        if (!valid) {
            p.start = today;
            p.end = today;
        }
        p.premiumType = plan.premiumType;
        if (plan.premiumType == TYPE_FOREVER || (valid && p.end == null)) {
            p.premiumType = TYPE_FOREVER;
            p.end = null;
        } else if (plan.premiumType == TYPE_TRIAL) {
            p.end = p.end.plusDays(trialDays);
        } else {
            p.premiumMonth = valid ? p.premiumMonth + plan.premiumMonth : plan.premiumMonth;
            p.end = p.end.plusMonths(plan.premiumMonth);
        }
    }

    /** Whether the user has premium today. */
    public boolean isPremium(long uid) {
        synchronized (state) {
            Premium p = premiums.get(uid);
            return p != null && (p.end == null || !p.end.isBefore(LocalDate.now(clock)));
        }
    }

    /** The user's premium with the field names of com.callalin.entity.response.PremiumUserInfo. */
    public Map<String, Object> premiumInfo(long uid) {
        synchronized (state) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", String.valueOf(uid));
            Premium p = premiums.get(uid);
            if (p == null) {
                info.put("premiumState", PREMIUM_NONE);
                info.put("premiumCountTimes", 0);
                return info;
            }
            info.put("premiumState", isPremium(uid) ? PREMIUM_VALID : PREMIUM_EXPIRED);
            info.put("premiumType", p.premiumType);
            info.put("premiumMonth", p.premiumMonth);
            info.put("premiumCountTimes", premiumCountTimes());
            info.put("startTime", DATE.format(p.start));
            if (p.end != null) {
                info.put("endTime", DATE.format(p.end));
            }
            return info;
        }
    }
}
