// Stand-in for the app's own API server (part of the local whisperserver): the in-memory data of
// the bottle endpoints (bottles in the sea, per-day pick/throw/reply counts, bottle preferences,
// votes, daily check-ins). Coins are the user's MeStore ledger. Kept in
// ServerState.store(BottleStore.class, ...), so it is read and written under the ServerState lock.
package whisperserver;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class BottleStore {
    public static final long MINUTE = 60 * 1000L;
    public static final long DAY = 24 * 60 * MINUTE;
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 60;
    /** maxMatchTimes at or below 0 means "no limit set": the app shows it as the bar maximum. */
    public static final int DEFAULT_MAX_MATCH_TIMES = 100;

    /** Per-day limits; fields so a test can lower them. */
    public int picksPerDay = 10;
    public int premiumPicksPerDay = 50;
    public int throwsPerDay = 5;
    public int premiumThrowsPerDay = 30;
    /** Free replies a day for users who are not premium; further replies cost replyCoinCost. */
    public int freeRepliesPerDay = 3;
    /** Coins for one pick or throw past the day's limit (the app shows TextBottleStore.getCoinCost()). */
    public int coinCost = 10;
    /** Coins for a reply past the day's free replies. */
    public int replyCoinCost = 10;
    /** Coins granted by the check-in on day 1..7 of a streak (the app's DailySignState shows the same ladder). */
    public int[] signRewards = {5, 5, 10, 10, 15, 15, 30};

    /** Whether the server counts the user as premium; nobody is until a premium purchase says so. */
    public Predicate<ServerState.User> premium = u -> false;
    /** Time source of day boundaries and bottle ages (a test may move it). */
    public Clock clock = Clock.systemDefaultZone();

    /** A bottle in the sea. */
    public static final class Bottle {
        public final String messageId;
        public final long senderUid;
        public String nickName;
        public String avatarUrl;
        public int age;
        public int gender;
        public boolean senderPremium;
        public String bottleType;
        /** The text as the app sent it (encrypted by the app); the server never reads it. */
        public String chatMsg;
        public String resUrl;
        public long timeStamp;
        public long liveTime;
        public int maxMatchTimes;
        /** Whom the sender wants to reach: "male", "female" or "both", and an age range. */
        public String targetPreference;
        public int targetMinAge;
        public int targetMaxAge;
        public final Set<Long> pickedBy = new HashSet<>();
        public final Set<Long> freeRepliedBy = new HashSet<>();
        public final Set<Long> paidBy = new HashSet<>();
        /** uid -> 1 (like) or -1 (dislike). */
        public final Map<Long, Integer> votes = new HashMap<>();

        Bottle(String messageId, long senderUid) {
            this.messageId = messageId;
            this.senderUid = senderUid;
        }

        public int likes() {
            return (int) votes.values().stream().filter(v -> v > 0).count();
        }

        public int dislikes() {
            return (int) votes.values().stream().filter(v -> v < 0).count();
        }
    }

    /** A user's bottle preference (BottlePreferenceInfo). */
    public static final class Preference {
        public long bottleLiveTime = DAY;
        public int minAge = MIN_AGE;
        public int maxAge = MAX_AGE;
        public int maxMatchTimes = -1;
        public String sexualPreference;
    }

    /** What a user did on one day. */
    static final class DayCount {
        LocalDate day;
        int picks;
        int throwsDone;
        int replies;
    }

    static final class SignState {
        LocalDate lastDay;
        int streak;
    }

    private final Map<String, Bottle> bottles = new LinkedHashMap<>();
    private final Map<Long, DayCount> counts = new HashMap<>();
    private final Map<Long, Preference> preferences = new HashMap<>();
    private final Map<Long, SignState> signs = new HashMap<>();

    public LocalDate today() {
        return LocalDate.now(clock);
    }

    public long now() {
        return clock.millis();
    }

    // ---- bottles ----

    public Bottle bottle(String messageId) {
        return messageId == null ? null : bottles.get(messageId);
    }

    Bottle addBottle(String messageId, long senderUid) {
        Bottle b = new Bottle(messageId, senderUid);
        bottles.put(messageId, b);
        return b;
    }

    /** Bottles in the order they were thrown (a copy). */
    public List<Bottle> bottles() {
        return new ArrayList<>(bottles.values());
    }

    public boolean isAlive(Bottle b) {
        int max = b.maxMatchTimes > 0 ? b.maxMatchTimes : DEFAULT_MAX_MATCH_TIMES;
        return now() < b.timeStamp + b.liveTime && b.pickedBy.size() < max;
    }

    // ---- per-day counts ----

    DayCount count(long uid) {
        DayCount c = counts.computeIfAbsent(uid, k -> new DayCount());
        LocalDate day = today();
        if (!day.equals(c.day)) {
            c.day = day;
            c.picks = 0;
            c.throwsDone = 0;
            c.replies = 0;
        }
        return c;
    }

    public int picksLeft(ServerState.User u) {
        int limit = premium.test(u) ? premiumPicksPerDay : picksPerDay;
        return Math.max(0, limit - count(u.uid).picks);
    }

    public int throwsLeft(ServerState.User u) {
        int limit = premium.test(u) ? premiumThrowsPerDay : throwsPerDay;
        return Math.max(0, limit - count(u.uid).throwsDone);
    }

    /** Free replies left today; premium users reply without a limit (shown as the premium pick limit). */
    public int repliesLeft(ServerState.User u) {
        if (premium.test(u)) {
            return premiumPicksPerDay;
        }
        return Math.max(0, freeRepliesPerDay - count(u.uid).replies);
    }

    // ---- preferences ----

    public Preference storedPreference(long uid) {
        return preferences.get(uid);
    }

    /** The stored preference, or the default one (match gender from the profile). */
    public Preference preference(ServerState.User u) {
        Preference p = preferences.get(u.uid);
        if (p != null) {
            return p;
        }
        Preference d = new Preference();
        d.sexualPreference = defaultSexualPreference(u);
        return d;
    }

    Preference editablePreference(ServerState.User u) {
        return preferences.computeIfAbsent(u.uid, k -> preference(u));
    }

    static String defaultSexualPreference(ServerState.User u) {
        if (u.sexualPreference != null && !u.sexualPreference.isEmpty()) {
            return u.sexualPreference;
        }
        if (u.gender == 2) {
            return "female";
        }
        if (u.gender == 1) {
            return "male";
        }
        return "both";
    }

    // ---- coins ----

    private final ServerState state;

    BottleStore(ServerState state) {
        this.state = state;
    }

    public int coinBalance(long uid) {
        return MeStore.of(state).balance(uid);
    }

    public void addCoins(long uid, int amount, String action) {
        MeStore.of(state).addCoins(uid, amount, action);
    }

    /** Takes the coins for the action (MeStore.ACTION_*) or answers -1086 (not enough coins). */
    public void spendCoins(long uid, int amount, String action) {
        MeStore.of(state).spendCoins(uid, amount, action);
    }

    // ---- check-in ----

    /** Records today's check-in and returns the coins granted; -1096 when today is done already. */
    int sign(long uid) {
        SignState s = signs.computeIfAbsent(uid, k -> new SignState());
        LocalDate day = today();
        if (day.equals(s.lastDay)) {
            throw new ApiError(BottleRoutes.ALREADY_SIGNED, "You have already checked in today");
        }
        boolean continued = s.lastDay != null && s.lastDay.plusDays(1).equals(day);
        s.streak = continued && s.streak < signRewards.length ? s.streak + 1 : 1;
        s.lastDay = day;
        int reward = signRewards[s.streak - 1];
        addCoins(uid, reward, MeStore.ACTION_DAILY_SIGN);
        return reward;
    }

    public boolean signedToday(long uid) {
        SignState s = signs.get(uid);
        return s != null && today().equals(s.lastDay);
    }

    /** Drops everything of a deleted user (their bottles leave the sea). */
    void forget(ServerState.User u) {
        bottles.values().removeIf(b -> b.senderUid == u.uid);
        counts.remove(u.uid);
        preferences.remove(u.uid);
        signs.remove(u.uid);
    }
}
