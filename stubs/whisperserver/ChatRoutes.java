// Stand-in for the app's own API server (part of the local whisperserver): the chat endpoints of
// SneakerService (IM token, the message rules and the pre-send coin check, the peer's account
// state, profiles by IM id, ad rewards, the GIF and gift catalogues, giving gifts, notices and the
// censor). Data lives in ChatStore; coins and received gifts in MeStore.
package whisperserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ChatRoutes {
    /** The censor refused the text or picture (ca.CensorHelper.CODE_CENSORED). */
    public static final int CENSORED = -1040;
    /** No more ad rewards in this hour or day. */
    public static final int AD_LIMIT = -1041;
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int MAX_PAGE_SIZE = 100;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private ChatRoutes() {
    }

    public static void register(WhisperServer s) {
        s.route("sneaker/auth/chat/tencent/login.do", ChatRoutes::getTencentLoginToken);
        s.route("/sneaker/auth/config/message.do", ChatRoutes::getMessageConfigs);
        s.route("/sneaker/auth/message/preSendCheck.do", ChatRoutes::preSendCheck);
        s.route("sneaker/auth/user/chat/status.do", ChatRoutes::checkChatUserState);
        s.route("sneaker/auth/chat/profile/view_by_chat_id.do", ChatRoutes::viewOthersProfileByChatId);
        s.route("/sneaker/auth/rewards/claimAd.do", ChatRoutes::claimAdReward);
        s.route("sneaker/auth/emoji/category/query.do", ChatRoutes::getEmojiCategory);
        s.route("sneaker/auth/emoji/getByCategory.do", ChatRoutes::getEmojiByCategory);
        s.route("sneaker/auth/giftCategory/get.do", ChatRoutes::getGiftCategory);
        s.route("sneaker/auth/gift/get.do", ChatRoutes::getGiftByCategory);
        s.route("sneaker/auth/gift/give.do", ChatRoutes::sendGift);
        s.route("sneaker/auth/notify/list.do", ChatRoutes::getNotifyList);
        s.route("sneaker/auth/notify/readState/update.do", ChatRoutes::updateNotifyState);
        s.route("sneaker/auth/notify/unread.do", ChatRoutes::getUnReadNotifyInfo);
        s.route("sneaker/auth/censor/word.do", ChatRoutes::censorWord);
        s.route("sneaker/auth/censor/image.do", ChatRoutes::censorImage);
        seedCatalogue(s.state());
    }

    public static ChatStore store(ServerState state) {
        return ChatStore.of(state);
    }

    // ---- IM and message rules ----

    /** ApiRequest -> the user's IM signature (the user id is the uid). */
    static Object getTencentLoginToken(JsonObject body, Session ctx) {
        return ChatStore.of(ctx.state()).userSig(ctx.uid());
    }

    /** MessageConfigRequest {fromApp} -> MessageConfigs. */
    static Object getMessageConfigs(JsonObject body, Session ctx) {
        ctx.user();
        ChatStore.MessageRules r = ChatStore.of(ctx.state()).rules;
        JsonObject rules = new JsonObject();
        rules.addProperty("costPerMessageShells", r.costPerMessageShells);
        rules.addProperty("dailyFreeMessagesLimit", r.dailyFreeMessagesLimit);
        rules.addProperty("rewardPerAdShells", r.rewardPerAdShells);
        JsonObject o = new JsonObject();
        o.add("messagingRules", rules);
        o.addProperty("isMessageByCoinEnabled", r.messageByCoinEnabled);
        o.addProperty("maxRewardAdPerHour", r.maxRewardAdPerHour);
        o.addProperty("maxRewardAdPerDay", r.maxRewardAdPerDay);
        return o;
    }

    /**
     * ApiRequest -> MessagePreCheckResult {allowed, reason, coinBalance}: a message is free while
     * the user's free messages of the day last, then costs costPerMessageShells coins; without
     * enough coins it is refused ("coin_not_enough").
     */
    static Object preSendCheck(JsonObject body, Session ctx) {
        long uid = ctx.uid();
        ChatStore store = ChatStore.of(ctx.state());
        MeStore coins = MeStore.of(ctx.state());
        JsonObject o = new JsonObject();
        ChatStore.MessageRules r = store.rules;
        if (store.isMuted(uid) || store.isSuspended(uid)) {
            o.addProperty("allowed", false);
            o.addProperty("reason", "account_restricted");
        } else if (!r.messageByCoinEnabled || store.sentToday(uid) < r.dailyFreeMessagesLimit) {
            store.countSent(uid);
            o.addProperty("allowed", true);
            o.addProperty("reason", "free");
        } else if (coins.balance(uid) >= r.costPerMessageShells) {
            coins.spendCoins(uid, r.costPerMessageShells, MeStore.ACTION_SEND_MESSAGE);
            store.countSent(uid);
            o.addProperty("allowed", true);
            o.addProperty("reason", "paid");
        } else {
            o.addProperty("allowed", false);
            o.addProperty("reason", "coin_not_enough");
        }
        o.addProperty("coinBalance", coins.balance(uid));
        return o;
    }

    /** FriendOperationRequest {peerUid} -> ChatUserStateInfo of the peer and of the user. */
    static Object checkChatUserState(JsonObject body, Session ctx) {
        long uid = ctx.uid();
        ChatStore store = ChatStore.of(ctx.state());
        long peer = parseUid(ctx.string("peerUid"));
        boolean peerExists = peer > 0 && ctx.state().user(peer) != null;
        JsonObject o = new JsonObject();
        o.addProperty("isPeerNotExist", !peerExists);
        o.addProperty("isPeerBlackList", peerExists && store.isSuspended(peer));
        o.addProperty("isPeerBanned", peerExists && store.isMuted(peer));
        o.addProperty("isBlackList", store.isSuspended(uid));
        o.addProperty("isBaned", store.isMuted(uid));
        return o;
    }

    /** ViewProfileByChatIdRequest {chatId} -> UserProfileInfo of that user. */
    static Object viewOthersProfileByChatId(JsonObject body, Session ctx) {
        ctx.user();
        long uid = parseUid(ctx.requireString("chatId"));
        ServerState.User user = uid <= 0 ? null : ctx.state().user(uid);
        if (user == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "This user does not exist");
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(user.uid));
        o.addProperty("nickName", user.nickName);
        o.addProperty("avatarUrl", user.profileUrl);
        o.addProperty("motto", user.motto);
        o.addProperty("age", Math.max(0, user.age()));
        o.addProperty("gender", user.gender);
        o.addProperty("joinDays", user.joinDays());
        return o;
    }

    /** ApiRequest: credits rewardPerAdShells coins for a watched ad, within the hourly and daily caps. */
    static Object claimAdReward(JsonObject body, Session ctx) {
        long uid = ctx.uid();
        ChatStore store = ChatStore.of(ctx.state());
        ChatStore.MessageRules r = store.rules;
        if (store.adClaimsWithin(uid, HOUR) >= r.maxRewardAdPerHour
                || store.adClaimsWithin(uid, DAY) >= r.maxRewardAdPerDay) {
            throw new ApiError(AD_LIMIT, "No more ad rewards for now");
        }
        store.recordAdClaim(uid);
        return MeStore.of(ctx.state()).addCoins(uid, r.rewardPerAdShells, MeStore.ACTION_AD_REWARD);
    }

    // ---- GIFs ----

    /** ApiRequest -> List<GifCategoryInfo {categoryName}>. */
    static Object getEmojiCategory(JsonObject body, Session ctx) {
        ctx.user();
        JsonArray list = new JsonArray();
        for (String name : ChatStore.of(ctx.state()).gifCategories()) {
            JsonObject o = new JsonObject();
            o.addProperty("categoryName", name);
            list.add(o);
        }
        return list;
    }

    /** EmojiQueryRequest {categoryName, pageIndex, pageSize} -> List<GifInfo {emojiUrl}>. */
    static Object getEmojiByCategory(JsonObject body, Session ctx) {
        ctx.user();
        JsonArray list = new JsonArray();
        for (ChatStore.Gif gif : ChatStore.of(ctx.state()).gifs(ctx.requireString("categoryName"),
                pageIndex(ctx), pageSize(ctx))) {
            JsonObject o = new JsonObject();
            o.addProperty("emojiUrl", ctx.server().fileUrl(gif.emojiUrl));
            list.add(o);
        }
        return list;
    }

    // ---- gifts ----

    /** QueryGiftCategoryRequest -> List<GiftCategoryInfo {giftCategoryId, giftCategoryName}>. */
    static Object getGiftCategory(JsonObject body, Session ctx) {
        ctx.user();
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> e : ChatStore.of(ctx.state()).giftCategories().entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("giftCategoryId", e.getKey());
            o.addProperty("giftCategoryName", e.getValue());
            list.add(o);
        }
        return list;
    }

    /** QueryGiftRequest {giftCategoryId} -> List<GiftInfo>. */
    static Object getGiftByCategory(JsonObject body, Session ctx) {
        ctx.user();
        JsonArray list = new JsonArray();
        for (ChatStore.Gift gift : ChatStore.of(ctx.state()).gifts(ctx.getLong("giftCategoryId", 0L))) {
            list.add(giftJson(ctx, gift));
        }
        return list;
    }

    /**
     * SendGiftRequest {giftId, receiverUid}: pays the gift's price (-1086 when the coins are
     * short), counts it among the receiver's gifts and gives the receiver a gift notice.
     */
    static Object sendGift(JsonObject body, Session ctx) {
        ServerState.User me = ctx.user();
        ChatStore store = ChatStore.of(ctx.state());
        ChatStore.Gift gift = store.gift(ctx.getLong("giftId", 0L));
        if (gift == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "No such gift");
        }
        long receiver = ctx.getLong("receiverUid", 0L);
        if (receiver <= 0 || ctx.state().user(receiver) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "This user does not exist");
        }
        if (receiver == me.uid) {
            throw new ApiError(ApiError.BAD_REQUEST, "A gift goes to someone else");
        }
        MeStore.of(ctx.state()).spendCoins(me.uid, gift.priceInCoin, MeStore.ACTION_SEND_GIFT);
        MeStore.of(ctx.state()).addReceivedGift(receiver, ctx.server().fileUrl(gift.giftUrl), 1);
        SocialStore.of(ctx.state()).recordGift(me.uid, receiver, gift.priceInCoin); // the gift rankings
        store.notify(receiver, ChatStore.NOTIFY_GIFT,
                (me.nickName == null ? "Someone" : me.nickName) + " sent you " + gift.giftName,
                me, 0, null, ctx.server().fileUrl(gift.giftUrl));
        return null;
    }

    private static JsonObject giftJson(Session ctx, ChatStore.Gift gift) {
        JsonObject o = new JsonObject();
        o.addProperty("giftId", gift.giftId);
        o.addProperty("giftName", gift.giftName);
        o.addProperty("giftUrl", ctx.server().fileUrl(gift.giftUrl));
        o.addProperty("priceInCoin", gift.priceInCoin);
        o.addProperty("playFileUrl", ctx.server().fileUrl(gift.playFileUrl));
        o.addProperty("fileType", gift.fileType);
        return o;
    }

    // ---- notices ----

    /** NotifyRequest {notifyType, pageIndex, pageSize} -> List<NotifyInfo>, newest first. */
    static Object getNotifyList(JsonObject body, Session ctx) {
        return ChatStore.of(ctx.state()).notices(ctx.uid(), ctx.string("notifyType"), pageIndex(ctx), pageSize(ctx));
    }

    /** UpdateNotifyRequest {notifyType}: the user's notices of the type count as read. */
    static Object updateNotifyState(JsonObject body, Session ctx) {
        ChatStore.of(ctx.state()).markRead(ctx.uid(), ctx.string("notifyType"));
        return null;
    }

    /** ApiRequest -> UnReadNotifyInfo {systemUnReadCount, giftUnReadCount, likeUnReadCount}. */
    static Object getUnReadNotifyInfo(JsonObject body, Session ctx) {
        long uid = ctx.uid();
        ChatStore store = ChatStore.of(ctx.state());
        JsonObject o = new JsonObject();
        o.addProperty("systemUnReadCount", store.unread(uid, ChatStore.NOTIFY_SYSTEM));
        o.addProperty("giftUnReadCount", store.unread(uid, ChatStore.NOTIFY_GIFT));
        o.addProperty("likeUnReadCount", store.unread(uid, ChatStore.NOTIFY_LIKE));
        return o;
    }

    // ---- censor ----

    /** WordCensorRequest {text}: refused (-1040) when it contains a refused word. */
    static Object censorWord(JsonObject body, Session ctx) {
        ctx.user();
        String word = ChatStore.of(ctx.state()).refusedWordIn(ctx.string("text"));
        if (word != null) {
            throw new ApiError(CENSORED, "This message contains words that are not allowed");
        }
        return null;
    }

    /** ImageCensorRequest {imageData (Base64)}: refused (-1040) unless it is a PNG, JPEG, GIF or WebP picture. */
    static Object censorImage(JsonObject body, Session ctx) {
        ctx.user();
        byte[] data;
        try {
            data = Base64.getDecoder().decode(ctx.requireString("imageData"));
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "imageData is not Base64");
        }
        if (!isPicture(data)) {
            throw new ApiError(CENSORED, "This is not a picture");
        }
        return null;
    }

    static boolean isPicture(byte[] d) {
        if (d.length < 12) {
            return false;
        }
        boolean png = (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
        boolean jpeg = (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8;
        boolean gif = d[0] == 'G' && d[1] == 'I' && d[2] == 'F';
        boolean webp = d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E';
        return png || jpeg || gif || webp;
    }

    // ---- helpers ----

    static long parseUid(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static int pageIndex(Session ctx) {
        return Math.max(1, ctx.getInt("pageIndex", 1));
    }

    static int pageSize(Session ctx) {
        int size = ctx.getInt("pageSize", DEFAULT_PAGE_SIZE);
        return size <= 0 ? DEFAULT_PAGE_SIZE : Math.min(size, MAX_PAGE_SIZE);
    }

    /**
     * The server's catalogue: two GIF categories and two gift categories, their pictures and gift
     * animations stored as files the server serves.
     */
    private static void seedCatalogue(ServerState state) {
        ChatStore store = ChatStore.of(state);
        String[][] gifs = {{"Hello", "FFC107"}, {"Hello", "03A9F4"}, {"Hello", "8BC34A"},
                {"Love", "E91E63"}, {"Love", "F44336"}};
        for (int i = 0; i < gifs.length; i++) {
            String path = "gifs/" + gifs[i][0].toLowerCase() + "_" + i + ".gif";
            state.putFile(path, gif(gifs[i][1]), "image/gif");
            store.addGif(gifs[i][0], path);
        }
        store.addGiftCategory(1, "Popular");
        store.addGiftCategory(2, "Luxury");
        Object[][] gifts = {{1L, "Rose", 10, "E53935"}, {1L, "Heart", 20, "D81B60"},
                {2L, "Crown", 100, "FFB300"}, {2L, "Yacht", 500, "1E88E5"}};
        for (Object[] g : gifts) {
            String name = (String) g[1];
            String key = name.toLowerCase();
            state.putFile("gifts/" + key + ".png", png((String) g[3]), "image/png");
            state.putFile("gifts/" + key + ".json", lottie(name).getBytes(StandardCharsets.UTF_8), "application/json");
            store.addGift((Long) g[0], name, "gifts/" + key + ".png", (Integer) g[2], "gifts/" + key + ".json", "LOTTIE");
        }
    }

    /** A 1 s Lottie animation: a square of the gift's size fading in. */
    private static String lottie(String name) {
        return "{\"v\":\"5.7.4\",\"nm\":\"" + name + "\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,"
                + "\"layers\":[{\"ty\":1,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"sw\":200,\"sh\":200,\"sc\":\"#ff4081\","
                + "\"ks\":{\"o\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0]},{\"t\":30,\"s\":[100]}]},"
                + "\"p\":{\"a\":0,\"k\":[100,100]},\"a\":{\"a\":0,\"k\":[100,100]},\"s\":{\"a\":0,\"k\":[100,100]},"
                + "\"r\":{\"a\":0,\"k\":0}}}]}";
    }

    /** A 1x1 GIF of the colour. */
    private static byte[] gif(String rgb) {
        int c = Integer.parseInt(rgb, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{1, 0, 1, 0, (byte) 0x80, 0, 0});
        out.writeBytes(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c, 0, 0, 0});
        out.writeBytes(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0});
        out.writeBytes(new byte[]{0x02, 0x02, 0x44, 0x01, 0x00, 0x3B});
        return out.toByteArray();
    }

    /** An 8x8 PNG of the colour. */
    private static byte[] png(String rgb) {
        int c = Integer.parseInt(rgb, 16);
        int w = 8;
        int h = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[1024];
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            compressed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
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
}
