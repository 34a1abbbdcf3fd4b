// Stand-in for the app's own API server (part of the local whisperserver): the bottle endpoints of
// SneakerService (throw, pick, times left, free and paid replies, votes, text censor, random text
// and emoji, bottle preferences, daily check-in). A bottle thrown by one user can be picked by
// others (never by its sender) whose gender and age suit the sender's target and whose own
// preference the sender suits; picks, throws and free replies are counted per day.
package whisperserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BottleRoutes {
    /** Not premium and no picks left today (the app offers coins or the upgrade). */
    public static final int PICK_TIME_OUT = -1036;
    /** Not premium and no throws left today. */
    public static final int THROW_TIME_OUT = -1037;
    /** The text did not pass the censor. */
    public static final int TEXT_REJECTED = -1057;
    /** Paying with coins, and the balance is too low. */
    public static final int COIN_NOT_ENOUGH = -1086;
    /** Premium, and the premium picks or throws of today are used up too. */
    public static final int PREMIUM_TIME_OUT = -1093;
    /** Today's check-in is already done. */
    public static final int ALREADY_SIGNED = -1096;
    /** No free replies left today (the reply has to be paid with coins). */
    public static final int REPLY_TIME_OUT = -1097;
    /** Bottle filters are for premium users. */
    public static final int PREMIUM_REQUIRED = -1098;

    public static final String TYPE_TEXT = "bottle_normal";
    public static final String TYPE_EMOJI = "bottle_emoji";
    public static final int MIN_TEXT = 5;
    public static final int MAX_TEXT = 300;
    static final long MIN_LIVE_TIME = 5 * BottleStore.MINUTE;
    static final int MIN_MATCH_TIMES = 5;
    static final int EMOJI_COUNT = 6;

    private static final Pattern LINK = Pattern.compile("(?i)(https?://|www\\.|\\b[a-z0-9-]+\\.(com|net|org|io|me|cn)\\b)");
    private static final Pattern CONTACT = Pattern.compile("(\\d[\\s-]?){7,}|[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");

    private static final String[] RANDOM_TEXTS = {
            "What is the best thing that happened to you this week?",
            "If you could live anywhere for a year, where would it be?",
            "Tell me about a song you can't stop listening to.",
            "What small thing made you smile today?",
            "Which book or film changed how you see the world?",
            "Describe your perfect lazy Sunday.",
            "What is a skill you would love to learn?",
            "Late night thoughts: what keeps you awake?",
    };

    private BottleRoutes() {
    }

    public static void register(WhisperServer s) {
        s.route("sneaker/auth/chat/times/left.do", BottleRoutes::getLeftTimes);
        s.route("/sneaker/auth/chat/pickBottleV2.do", BottleRoutes::pickBottleV2);
        s.route("/sneaker/auth/chat/throwBottleV2.do", BottleRoutes::throwBottleV2);
        s.route("sneaker/auth/censor/bottleText.do", BottleRoutes::censorBottleText);
        s.route("sneaker/auth/bottle/randomText.do", BottleRoutes::randomBottleText);
        s.route("sneaker/auth/bottle/randomEmoji.do", BottleRoutes::randomBottleEmoji);
        s.route("/sneaker/auth/bottle/vote.do", BottleRoutes::voteBottle);
        s.route("sneaker/auth/chat/times/reply/update.do", BottleRoutes::updateReplyTimes);
        s.route("/sneaker/auth/chat/deductCoinAmount.do", BottleRoutes::deductCoinAmount);
        s.route("sneaker/auth/preference/bottle/query.do", BottleRoutes::getBottlePreference);
        s.route("sneaker/auth/preference/bottle/update.do", BottleRoutes::updateBottlePreference);
        s.route("/sneaker/auth/coin/daily_sign.do", BottleRoutes::dailySign);
    }

    /** The bottle store of this server (created on first use; drops a deleted user's data). */
    public static BottleStore store(ServerState state) {
        return state.store(BottleStore.class, () -> {
            BottleStore s = new BottleStore(state);
            state.onUserDeleted(s::forget);
            return s;
        });
    }

    // ---- times ----

    /** ApiRequest -> PickThrowLeftResponse {pickLeftTime, throwLeftTime, replyLeftTime}. */
    static Object getLeftTimes(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        JsonObject o = new JsonObject();
        o.addProperty("pickLeftTime", store.picksLeft(u));
        o.addProperty("throwLeftTime", store.throwsLeft(u));
        o.addProperty("replyLeftTime", store.repliesLeft(u));
        return o;
    }

    // ---- throw ----

    /**
     * ThrowBottleRequestV2 -> ThrowBottleResponse {throwTimesLeft, isShowTextBottle}. Past the
     * day's throws the bottle costs coins when useCoin is set, else -1037 (-1093 for premium).
     */
    static Object throwBottleV2(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        String messageId = ctx.requireString("messageId");
        String type = ctx.requireString("bottleType");
        String chatMsg = ctx.string("chatMsg");
        String resUrl = ctx.string("resUrl");
        if (!TYPE_TEXT.equals(type) && !TYPE_EMOJI.equals(type)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown bottle type: " + type);
        }
        if (chatMsg == null || chatMsg.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "chatMsg is required");
        }
        if (TYPE_EMOJI.equals(type) && (resUrl == null || resUrl.trim().isEmpty())) {
            throw new ApiError(ApiError.BAD_REQUEST, "An emoji bottle needs its image (resUrl)");
        }
        if (store.bottle(messageId) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "This bottle has already been thrown");
        }
        boolean premium = store.premium.test(u);
        BottleStore.DayCount count = store.count(u.uid);
        if (store.throwsLeft(u) <= 0) {
            payOrRefuse(ctx, store, u, premium, THROW_TIME_OUT, "You have no throws left today", MeStore.ACTION_THROW_BOTTLE);
        }
        count.throwsDone++;

        BottleStore.Bottle b = store.addBottle(messageId, u.uid);
        b.nickName = u.nickName;
        b.avatarUrl = u.profileUrl;
        b.age = Math.max(0, u.age());
        b.gender = u.gender;
        b.senderPremium = premium;
        b.bottleType = type;
        b.chatMsg = chatMsg;
        b.resUrl = TYPE_EMOJI.equals(type) ? resUrl.trim() : null;
        b.timeStamp = store.now();
        BottleStore.Preference pref = store.preference(u);
        if (premium) {
            b.liveTime = pref.bottleLiveTime;
            b.maxMatchTimes = pref.maxMatchTimes;
            b.targetPreference = pref.sexualPreference;
            b.targetMinAge = pref.minAge;
            b.targetMaxAge = pref.maxAge;
        } else {
            b.liveTime = BottleStore.DAY;
            b.maxMatchTimes = -1;
            b.targetPreference = sexualPreference(ctx.string("sexualPreference"), pref.sexualPreference);
            b.targetMinAge = BottleStore.MIN_AGE;
            b.targetMaxAge = BottleStore.MAX_AGE;
        }

        JsonObject o = new JsonObject();
        o.addProperty("throwTimesLeft", store.throwsLeft(u));
        o.addProperty("isShowTextBottle", true);
        return o;
    }

    // ---- pick ----

    /**
     * PickBottleRequestV2 -> PickBottleResponse {bottleInfo, timesLeft, replyLeftTime,
     * isShouldDeductCoin, isUserOnline}. bottleInfo is null when no bottle suits the picker (that
     * try is not counted). Past the day's picks the pick costs coins when useCoin is set, else
     * -1036 (-1093 for premium).
     */
    static Object pickBottleV2(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        boolean premium = store.premium.test(u);
        boolean mustPay = store.picksLeft(u) <= 0;
        if (mustPay && !ctx.getBoolean("useCoin", false)) {
            payOrRefuse(ctx, store, u, premium, PICK_TIME_OUT, "You have no picks left today", MeStore.ACTION_PICK_BOTTLE);
        }
        // What the picker looks for: premium users their saved filter, others their match gender.
        String wanted;
        int minAge;
        int maxAge;
        if (premium) {
            BottleStore.Preference pref = store.preference(u);
            wanted = pref.sexualPreference;
            minAge = pref.minAge;
            maxAge = pref.maxAge;
        } else {
            wanted = sexualPreference(ctx.string("sexualPreference"), store.preference(u).sexualPreference);
            minAge = BottleStore.MIN_AGE;
            maxAge = BottleStore.MAX_AGE;
        }
        int pickerAge = u.age();
        SocialStore social = SocialStore.of(ctx.state());
        BottleStore.Bottle found = null;
        for (BottleStore.Bottle b : store.bottles()) {
            if (b.senderUid == u.uid || b.pickedBy.contains(u.uid) || !store.isAlive(b)) {
                continue;
            }
            if (ctx.state().user(b.senderUid) == null) {
                continue;
            }
            if (social.hasBlacklisted(u.uid, b.senderUid) || social.hasBlacklisted(b.senderUid, u.uid)) {
                continue;
            }
            if (!genderMatches(wanted, b.gender) || !genderMatches(b.targetPreference, u.gender)) {
                continue;
            }
            if (premium && (b.age < minAge || b.age > maxAge)) {
                continue;
            }
            if (pickerAge > 0 && (pickerAge < b.targetMinAge || pickerAge > b.targetMaxAge)) {
                continue;
            }
            found = b;
            break;
        }
        JsonObject o = new JsonObject();
        if (found != null) {
            // Past the day's picks only a pick that finds a bottle is paid for.
            if (mustPay) {
                store.spendCoins(u.uid, store.coinCost, MeStore.ACTION_PICK_BOTTLE);
            }
            store.count(u.uid).picks++;
            found.pickedBy.add(u.uid);
            o.add("bottleInfo", bottleInfo(found));
        }
        int repliesLeft = store.repliesLeft(u);
        o.addProperty("timesLeft", store.picksLeft(u));
        o.addProperty("replyLeftTime", repliesLeft);
        o.addProperty("isShouldDeductCoin", found != null && !premium && repliesLeft <= 0);
        o.addProperty("isUserOnline", false);
        return o;
    }

    /** The picker's limit is reached: take coins when the request says so, else refuse. */
    private static void payOrRefuse(Session ctx, BottleStore store, ServerState.User u, boolean premium,
                                    int outCode, String outMsg, String coinAction) {
        if (ctx.getBoolean("useCoin", false)) {
            store.spendCoins(u.uid, store.coinCost, coinAction);
            return;
        }
        if (premium) {
            throw new ApiError(PREMIUM_TIME_OUT, outMsg);
        }
        throw new ApiError(outCode, outMsg);
    }

    static JsonObject bottleInfo(BottleStore.Bottle b) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", b.messageId);
        o.addProperty("userId", String.valueOf(b.senderUid));
        o.addProperty("nickName", b.nickName);
        o.addProperty("avatarUrl", b.avatarUrl);
        o.addProperty("age", b.age);
        o.addProperty("gender", b.gender);
        o.addProperty("isPremium", b.senderPremium);
        o.addProperty("bottleType", b.bottleType);
        o.addProperty("chatMsg", b.chatMsg);
        o.addProperty("resUrl", b.resUrl);
        o.addProperty("timeStamp", b.timeStamp);
        return o;
    }

    static boolean genderMatches(String preference, int gender) {
        if (preference == null || "both".equals(preference)) {
            return true;
        }
        if ("male".equals(preference)) {
            return gender == 2;
        }
        if ("female".equals(preference)) {
            return gender == 1;
        }
        return true;
    }

    static String sexualPreference(String requested, String fallback) {
        String p = requested == null ? "" : requested.trim().toLowerCase(Locale.ROOT);
        if (p.equals("male") || p.equals("female") || p.equals("both")) {
            return p;
        }
        return fallback;
    }

    // ---- replies ----

    /** The bottle the user picked; ApiError otherwise. */
    private static BottleStore.Bottle pickedBottle(BottleStore store, ServerState.User u, String messageId) {
        BottleStore.Bottle b = store.bottle(messageId);
        if (b == null || !b.pickedBy.contains(u.uid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "You have not picked this bottle");
        }
        return b;
    }

    /**
     * UpdateReplyTimesRequest {messageId} -> ReplyTimesInfo {replyTimes}: counts a free reply to a
     * picked bottle (once per bottle) and answers the free replies left today.
     */
    static Object updateReplyTimes(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        BottleStore.Bottle b = pickedBottle(store, u, ctx.requireString("messageId"));
        if (!b.freeRepliedBy.contains(u.uid) && !b.paidBy.contains(u.uid)) {
            if (!store.premium.test(u)) {
                if (store.repliesLeft(u) <= 0) {
                    throw new ApiError(REPLY_TIME_OUT, "You have no free replies left today");
                }
                store.count(u.uid).replies++;
            }
            b.freeRepliedBy.add(u.uid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("replyTimes", store.repliesLeft(u));
        return o;
    }

    /**
     * DeductCoinRequest {bottleMessageId, shouldDeductCoin}: pays a reply to a picked bottle with
     * coins (once per bottle); -1086 when the balance is too low.
     */
    static Object deductCoinAmount(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        BottleStore.Bottle b = pickedBottle(store, u, ctx.requireString("bottleMessageId"));
        if (!ctx.getBoolean("shouldDeductCoin", false) || b.paidBy.contains(u.uid) || b.freeRepliedBy.contains(u.uid)) {
            return null;
        }
        store.spendCoins(u.uid, store.replyCoinCost, MeStore.ACTION_SEND_MESSAGE);
        b.paidBy.add(u.uid);
        return null;
    }

    /** VoteBottleRequest {messageId, vote: 1 like, -1 dislike}: one vote per picker and bottle. */
    static Object voteBottle(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        BottleStore.Bottle b = pickedBottle(store, u, ctx.requireString("messageId"));
        int vote = ctx.getInt("vote", 0);
        if (vote != 1 && vote != -1) {
            throw new ApiError(ApiError.BAD_REQUEST, "vote must be 1 or -1");
        }
        if (b.votes.containsKey(u.uid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "You have already voted on this bottle");
        }
        b.votes.put(u.uid, vote);
        return null;
    }

    // ---- text and emoji ----

    /** CensorBottleTextRequest {text}: 5..300 characters, no links or contact details (-1057). */
    static Object censorBottleText(JsonObject body, Session ctx) {
        ctx.user();
        String text = ctx.string("text");
        text = text == null ? "" : text.trim();
        int len = text.codePointCount(0, text.length());
        if (len < MIN_TEXT || len > MAX_TEXT) {
            throw new ApiError(ApiError.BAD_REQUEST, "A bottle holds " + MIN_TEXT + " to " + MAX_TEXT + " characters");
        }
        if (LINK.matcher(text).find() || CONTACT.matcher(text).find()) {
            throw new ApiError(TEXT_REJECTED, "Links and contact details are not allowed in bottles");
        }
        return null;
    }

    /** ApiRequest -> TextInfo {text}: a conversation starter. */
    static Object randomBottleText(JsonObject body, Session ctx) {
        ctx.user();
        JsonObject o = new JsonObject();
        o.addProperty("text", RANDOM_TEXTS[Integer.parseInt(ctx.state().randomHex(1), 16) % RANDOM_TEXTS.length]);
        return o;
    }

    /** ApiRequest -> GifInfo {emojiUrl}: one of the server's bottle emoji images. */
    static Object randomBottleEmoji(JsonObject body, Session ctx) {
        ctx.user();
        List<String> urls = emojiUrls(ctx);
        JsonObject o = new JsonObject();
        o.addProperty("emojiUrl", urls.get(Integer.parseInt(ctx.state().randomHex(1), 16) % urls.size()));
        return o;
    }

    /** URLs of the bottle emoji images, stored on first use (small coloured PNGs). */
    static List<String> emojiUrls(Session ctx) {
        int[] colors = {0xFFC107, 0xFF7043, 0x42A5F5, 0x66BB6A, 0xAB47BC, 0xEC407A};
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (int i = 0; i < EMOJI_COUNT; i++) {
            String path = "bottle/emoji/" + (i + 1) + ".png";
            if (ctx.state().file(path) == null) {
                ctx.state().putFile(path, png(64, 64, colors[i % colors.length]), "image/png");
            }
            urls.add(ctx.server().fileUrl(path));
        }
        return urls;
    }

    /** A w x h PNG of one colour (RGB). */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xFF);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- preferences ----

    /** ApiRequest -> BottlePreferenceInfo (the saved one, else the default from the profile). */
    static Object getBottlePreference(JsonObject body, Session ctx) {
        BottleStore.Preference p = store(ctx.state()).preference(ctx.user());
        JsonObject o = new JsonObject();
        o.addProperty("bottleLiveTime", p.bottleLiveTime);
        o.addProperty("minAge", p.minAge);
        o.addProperty("maxAge", p.maxAge);
        o.addProperty("maxMatchTimes", p.maxMatchTimes);
        o.addProperty("sexualPreference", p.sexualPreference);
        return o;
    }

    /**
     * UpdateBottlePreferenceRequest: only the fields sent change. Premium users only (-1098).
     * Ages 18..60 with min <= max, live time 5 minutes..1 day, match times 5..100.
     */
    static Object updateBottlePreference(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        ServerState.User u = ctx.user();
        if (!store.premium.test(u)) {
            throw new ApiError(PREMIUM_REQUIRED, "Bottle filters are a premium feature");
        }
        BottleStore.Preference current = store.preference(u);
        int minAge = ctx.getInt("minAge", current.minAge);
        int maxAge = ctx.getInt("maxAge", current.maxAge);
        if (minAge < BottleStore.MIN_AGE || maxAge > BottleStore.MAX_AGE || minAge > maxAge) {
            throw new ApiError(ApiError.BAD_REQUEST, "Ages must be within " + BottleStore.MIN_AGE + " - " + BottleStore.MAX_AGE);
        }
        long liveTime = ctx.getLong("bottleLiveTime", current.bottleLiveTime);
        if (liveTime < MIN_LIVE_TIME || liveTime > BottleStore.DAY) {
            throw new ApiError(ApiError.BAD_REQUEST, "A bottle lives between 5 minutes and 1 day");
        }
        int matchTimes = ctx.getInt("maxMatchTimes", current.maxMatchTimes);
        if (body.has("maxMatchTimes") && (matchTimes < MIN_MATCH_TIMES || matchTimes > BottleStore.DEFAULT_MAX_MATCH_TIMES)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Match times must be within " + MIN_MATCH_TIMES + " - " + BottleStore.DEFAULT_MAX_MATCH_TIMES);
        }
        String sexual = current.sexualPreference;
        if (ctx.string("sexualPreference") != null) {
            sexual = sexualPreference(ctx.string("sexualPreference"), null);
            if (sexual == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "sexualPreference must be male, female or both");
            }
        }
        BottleStore.Preference p = store.editablePreference(u);
        p.minAge = minAge;
        p.maxAge = maxAge;
        p.bottleLiveTime = liveTime;
        p.maxMatchTimes = matchTimes;
        p.sexualPreference = sexual;
        return null;
    }

    // ---- check-in ----

    /** ApiRequest: today's check-in grants the streak day's coins; -1096 when done already. */
    static Object dailySign(JsonObject body, Session ctx) {
        BottleStore store = store(ctx.state());
        int reward = store.sign(ctx.uid());
        JsonObject o = new JsonObject();
        o.addProperty("coins", reward);
        o.addProperty("balance", store.coinBalance(ctx.uid()));
        return o;
    }
}
