// Stand-in for the app's own API server (part of the local whisperserver): the "me" data of each
// user that other endpoint groups also write: the coin ledger (the balance is its sum) and the
// gifts received. Get it with MeStore.of(ctx.state()); like ServerState, every method locks the
// state, so a handler may call it while the server holds that lock.
package whisperserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MeStore {
    /** Ledger actions, as the app labels them (CoinConsumeRecordAdapter). */
    public static final String ACTION_BUY_COIN = "ACTION_BUY_COIN";
    public static final String ACTION_COMPLETE_INFO = "ACTION_COMPLETE_INFO";
    public static final String ACTION_INVITE_FRIEND = "ACTION_INVITE_FRIEND";
    public static final String ACTION_PUBLISH_VIDEO = "ACTION_PUBLISH_VIDEO";
    public static final String ACTION_SEND_GIFT = "ACTION_SEND_GIFT";
    public static final String ACTION_DAILY_SIGN = "ACTION_DAILY_SIGN";
    public static final String ACTION_THROW_BOTTLE = "ACTION_THROW_BOTTLE";
    public static final String ACTION_PICK_BOTTLE = "ACTION_PICK_BOTTLE";
    public static final String ACTION_SEND_MESSAGE = "ACTION_SEND_MESSAGE";
    public static final String ACTION_AD_REWARD = "ACTION_AD_REWARD";
    /** Flow of a ledger entry: coins in; anything else is coins out. */
    public static final String FLOW_ADD = "FLOW_ADD";
    public static final String FLOW_SUB = "FLOW_SUB";
    /** Error answered when a payment needs more coins than the balance (the app opens the coin shop). */
    public static final int COIN_NOT_ENOUGH = -1086;

    /** One ledger entry, with the field names of com.callalin.entity.CoinRecordInfo. */
    public static final class CoinRecord {
        public final String actionType;
        public final int amount;
        public final String flowType;
        public final String createdTime;

        CoinRecord(String actionType, int amount, String flowType, String createdTime) {
            this.actionType = actionType;
            this.amount = amount;
            this.flowType = flowType;
            this.createdTime = createdTime;
        }
    }

    /** One kind of gift received, with the field names of com.callalin.entity.GiftPossessionInfo. */
    public static final class GiftCount {
        public final String giftUrl;
        public int giftCount;

        GiftCount(String giftUrl) {
            this.giftUrl = giftUrl;
        }
    }

    private final ServerState state;
    /** uid -> ledger, oldest first. */
    private final Map<Long, List<CoinRecord>> ledgers = new HashMap<>();
    /** uid -> gift url -> count, in order of the first gift of each kind. */
    private final Map<Long, LinkedHashMap<String, GiftCount>> gifts = new HashMap<>();

    private MeStore(ServerState state) {
        this.state = state;
        state.onUserDeleted(user -> {
            synchronized (state) {
                ledgers.remove(user.uid);
                gifts.remove(user.uid);
            }
        });
    }

    public static MeStore of(ServerState state) {
        return state.store(MeStore.class, () -> new MeStore(state));
    }

    // ---- coins ----

    public int balance(long uid) {
        synchronized (state) {
            int sum = 0;
            for (CoinRecord r : ledger(uid)) {
                sum += FLOW_ADD.equals(r.flowType) ? r.amount : -r.amount;
            }
            return sum;
        }
    }

    /** Credits amount (> 0) coins for the action and returns the new balance. */
    public int addCoins(long uid, int amount, String action) {
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must be positive: " + amount);
        }
        synchronized (state) {
            ledger(uid).add(new CoinRecord(action, amount, FLOW_ADD, now()));
            return balance(uid);
        }
    }

    /**
     * Debits amount (> 0) coins for the action and returns the new balance; ApiError(-1086) and no
     * entry when the balance is short.
     */
    public int spendCoins(long uid, int amount, String action) {
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must be positive: " + amount);
        }
        synchronized (state) {
            if (balance(uid) < amount) {
                throw new ApiError(COIN_NOT_ENOUGH, "Not enough coins");
            }
            ledger(uid).add(new CoinRecord(action, amount, FLOW_SUB, now()));
            return balance(uid);
        }
    }

    /** Page pageIndex (1-based) of the ledger, newest first. */
    public List<CoinRecord> records(long uid, int pageIndex, int pageSize) {
        synchronized (state) {
            List<CoinRecord> all = ledger(uid);
            List<CoinRecord> page = new ArrayList<>();
            int from = (Math.max(pageIndex, 1) - 1) * pageSize;
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < pageSize; i--) {
                page.add(all.get(i));
            }
            return page;
        }
    }

    // ---- gifts ----

    /** Counts count more of the gift (by its picture url) as received by uid. */
    public void addReceivedGift(long uid, String giftUrl, int count) {
        if (count <= 0) {
            throw new IllegalArgumentException("count must be positive: " + count);
        }
        synchronized (state) {
            LinkedHashMap<String, GiftCount> mine = gifts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            mine.computeIfAbsent(giftUrl, GiftCount::new).giftCount += count;
        }
    }

    /** Page pageIndex (1-based) of the kinds of gift uid received, the most received first. */
    public List<GiftCount> receivedGifts(long uid, int pageIndex, int pageSize) {
        synchronized (state) {
            List<GiftCount> all = new ArrayList<>();
            LinkedHashMap<String, GiftCount> mine = gifts.get(uid);
            if (mine != null) {
                all.addAll(mine.values());
            }
            // Stable: equal counts keep the order in which the kinds first arrived.
            all.sort((a, b) -> Integer.compare(b.giftCount, a.giftCount));
            int from = Math.min((Math.max(pageIndex, 1) - 1) * pageSize, all.size());
            List<GiftCount> page = new ArrayList<>();
            for (GiftCount g : all.subList(from, Math.min(from + pageSize, all.size()))) {
                // Copies: the answer is written after the lock is released.
                GiftCount copy = new GiftCount(g.giftUrl);
                copy.giftCount = g.giftCount;
                page.add(copy);
            }
            return page;
        }
    }

    private List<CoinRecord> ledger(long uid) {
        return ledgers.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
