// Stand-in for the app's own API server (part of the local whisperserver): the chat data of the
// users: their IM signatures, the private-message rules and each user's messages sent today, ad
// rewards claimed, suspended and muted accounts, words the censor refuses, the GIF and gift
// catalogues, and the notices (gifts, likes, system) of each user. Get it with
// ChatStore.of(ctx.state()); like ServerState, every method locks the state.
package whisperserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each user's chat data in maps keyed by uid, plus the GIF and gift catalogues, and guards
 * them by synchronizing on the shared ServerState; the constructor registers a deletion callback
 * that drops a deleted user's signature, daily send counts, ad claims and notices. The getters
 * return new list or map copies, but the Gif, Gift and Notice objects inside are the stored ones.
 * Gift ids come from the list size plus one. Notice read flags are only changed by markRead.
 */
public final class ChatStore {
    public static final String NOTIFY_GIFT = "NOTIFY_GIFT";
    public static final String NOTIFY_LIKE = "NOTIFY_LIKE";
    public static final String NOTIFY_SYSTEM = "NOTIFY_SYSTEM";

    /** The private-message rules (com.callalin.entity.message.MessageConfigs / MessagingRules). */
    public static final class MessageRules {
        public boolean messageByCoinEnabled = true;
        public int costPerMessageShells = 10;
        public int dailyFreeMessagesLimit = 20;
        public int rewardPerAdShells = 20;
        public int maxRewardAdPerHour = 3;
        public int maxRewardAdPerDay = 10;
    }

    /** A GIF of the catalogue (com.callalin.entity.GifInfo). */
    public static final class Gif {
        public final String emojiUrl;

        Gif(String emojiUrl) {
            this.emojiUrl = emojiUrl;
        }
    }

    /** A gift of the catalogue, with the field names of com.callalin.entity.GiftInfo. */
    public static final class Gift {
        public final long giftId;
        public final long giftCategoryId;
        public final String giftName;
        public final String giftUrl;
        public final int priceInCoin;
        public final String playFileUrl;
        public final String fileType;

        Gift(long giftId, long giftCategoryId, String giftName, String giftUrl, int priceInCoin,
             String playFileUrl, String fileType) {
            this.giftId = giftId;
            this.giftCategoryId = giftCategoryId;
            this.giftName = giftName;
            this.giftUrl = giftUrl;
            this.priceInCoin = priceInCoin;
            this.playFileUrl = playFileUrl;
            this.fileType = fileType;
        }
    }

    /** A notice, with the field names of com.callalin.entity.NotifyInfo. */
    public static final class Notice {
        public final String notifyType;
        public final String notifyContent;
        public final long createdTime;
        public final long fromUserId;
        public final String fromUserNickName;
        public final String fromUserAvatar;
        public final long notifyPostId;
        public final String postText;
        public final String postThumbnailUrl;
        transient boolean read;

        Notice(String notifyType, String notifyContent, long fromUserId, String fromUserNickName,
               String fromUserAvatar, long notifyPostId, String postText, String postThumbnailUrl) {
            this.notifyType = notifyType;
            this.notifyContent = notifyContent;
            this.createdTime = System.currentTimeMillis();
            this.fromUserId = fromUserId;
            this.fromUserNickName = fromUserNickName;
            this.fromUserAvatar = fromUserAvatar;
            this.notifyPostId = notifyPostId;
            this.postText = postText;
            this.postThumbnailUrl = postThumbnailUrl;
        }
    }

    private final ServerState state;
    public final MessageRules rules = new MessageRules();
    private final Map<Long, String> userSigs = new HashMap<>();
    /** uid -> day -> messages sent that day. */
    private final Map<Long, Map<LocalDate, Integer>> sentPerDay = new HashMap<>();
    /** uid -> times (ms) of ad rewards claimed. */
    private final Map<Long, List<Long>> adClaims = new HashMap<>();
    private final Set<Long> suspended = new HashSet<>();
    private final Set<Long> muted = new HashSet<>();
    private final Set<String> blockedWords = new HashSet<>();
    /** category name -> GIFs, in catalogue order. */
    private final LinkedHashMap<String, List<Gif>> gifs = new LinkedHashMap<>();
    /** category id -> name, in catalogue order. */
    private final LinkedHashMap<Long, String> giftCategories = new LinkedHashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    /** uid -> notices, oldest first. */
    private final Map<Long, List<Notice>> notices = new HashMap<>();

    private ChatStore(ServerState state) {
        this.state = state;
        state.onUserDeleted(user -> {
            synchronized (state) {
                userSigs.remove(user.uid);
                sentPerDay.remove(user.uid);
                adClaims.remove(user.uid);
                notices.remove(user.uid);
            }
        });
    }

    public static ChatStore of(ServerState state) {
        return state.store(ChatStore.class, () -> new ChatStore(state));
    }

    // ---- IM ----

    /** The user's IM signature (made on first use, kept for the server's life). */
    public String userSig(long uid) {
        synchronized (state) {
            return userSigs.computeIfAbsent(uid, k -> state.randomHex(24));
        }
    }

    // ---- message rules ----

    public int sentToday(long uid) {
        synchronized (state) {
            Map<LocalDate, Integer> days = sentPerDay.get(uid);
            Integer n = days == null ? null : days.get(LocalDate.now());
            return n == null ? 0 : n;
        }
    }

    public void countSent(long uid) {
        synchronized (state) {
            Map<LocalDate, Integer> days = sentPerDay.computeIfAbsent(uid, k -> new HashMap<>());
            days.merge(LocalDate.now(), 1, Integer::sum);
        }
    }

    /** Ad rewards the user claimed in the last windowMillis. */
    public int adClaimsWithin(long uid, long windowMillis) {
        synchronized (state) {
            long since = System.currentTimeMillis() - windowMillis;
            int n = 0;
            for (long t : adClaims.getOrDefault(uid, new ArrayList<>())) {
                if (t >= since) {
                    n++;
                }
            }
            return n;
        }
    }

    public void recordAdClaim(long uid) {
        synchronized (state) {
            adClaims.computeIfAbsent(uid, k -> new ArrayList<>()).add(System.currentTimeMillis());
        }
    }

    // ---- account states ----

    public void setSuspended(long uid, boolean value) {
        synchronized (state) {
            if (value) suspended.add(uid); else suspended.remove(uid);
        }
    }

    public boolean isSuspended(long uid) {
        synchronized (state) {
            return suspended.contains(uid);
        }
    }

    public void setMuted(long uid, boolean value) {
        synchronized (state) {
            if (value) muted.add(uid); else muted.remove(uid);
        }
    }

    public boolean isMuted(long uid) {
        synchronized (state) {
            return muted.contains(uid);
        }
    }

    // ---- censor ----

    public void blockWord(String word) {
        synchronized (state) {
            blockedWords.add(word.toLowerCase(java.util.Locale.ROOT));
        }
    }

    /** The first refused word the text contains, or null. */
    public String refusedWordIn(String text) {
        synchronized (state) {
            String lower = text == null ? "" : text.toLowerCase(java.util.Locale.ROOT);
            for (String w : blockedWords) {
                if (lower.contains(w)) {
                    return w;
                }
            }
            return null;
        }
    }

    // ---- GIF catalogue ----

    public void addGif(String category, String url) {
        synchronized (state) {
            gifs.computeIfAbsent(category, k -> new ArrayList<>()).add(new Gif(url));
        }
    }

    public List<String> gifCategories() {
        synchronized (state) {
            return new ArrayList<>(gifs.keySet());
        }
    }

    /** Page pageIndex (1-based) of the category's GIFs. */
    public List<Gif> gifs(String category, int pageIndex, int pageSize) {
        synchronized (state) {
            List<Gif> all = gifs.getOrDefault(category, new ArrayList<>());
            int from = Math.min((Math.max(pageIndex, 1) - 1) * pageSize, all.size());
            return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
        }
    }

    // ---- gift catalogue ----

    public void addGiftCategory(long id, String name) {
        synchronized (state) {
            giftCategories.put(id, name);
        }
    }

    public Map<Long, String> giftCategories() {
        synchronized (state) {
            return new LinkedHashMap<>(giftCategories);
        }
    }

    public Gift addGift(long categoryId, String name, String giftUrl, int price, String playFileUrl, String fileType) {
        synchronized (state) {
            Gift gift = new Gift(gifts.size() + 1L, categoryId, name, giftUrl, price, playFileUrl, fileType);
            gifts.add(gift);
            return gift;
        }
    }

    public List<Gift> gifts(long categoryId) {
        synchronized (state) {
            List<Gift> result = new ArrayList<>();
            for (Gift g : gifts) {
                if (g.giftCategoryId == categoryId) {
                    result.add(g);
                }
            }
            return result;
        }
    }

    public Gift gift(long giftId) {
        synchronized (state) {
            for (Gift g : gifts) {
                if (g.giftId == giftId) {
                    return g;
                }
            }
            return null;
        }
    }

    // ---- notices ----

    /** Gives uid a notice; from may be null (system). */
    public void notify(long uid, String type, String content, ServerState.User from, long postId,
                       String postText, String postThumbnailUrl) {
        synchronized (state) {
            notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(new Notice(type, content,
                    from == null ? 0 : from.uid, from == null ? null : from.nickName,
                    from == null ? null : from.profileUrl, postId, postText, postThumbnailUrl));
        }
    }

    /** Page pageIndex (1-based) of uid's notices of the type, newest first. */
    public List<Notice> notices(long uid, String type, int pageIndex, int pageSize) {
        synchronized (state) {
            List<Notice> all = notices.getOrDefault(uid, new ArrayList<>());
            List<Notice> ofType = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (type == null || type.equals(all.get(i).notifyType)) {
                    ofType.add(all.get(i));
                }
            }
            int from = Math.min((Math.max(pageIndex, 1) - 1) * pageSize, ofType.size());
            return new ArrayList<>(ofType.subList(from, Math.min(from + pageSize, ofType.size())));
        }
    }

    public int unread(long uid, String type) {
        synchronized (state) {
            int n = 0;
            for (Notice notice : notices.getOrDefault(uid, new ArrayList<>())) {
                if (!notice.read && notice.notifyType.equals(type)) {
                    n++;
                }
            }
            return n;
        }
    }

    public void markRead(long uid, String type) {
        synchronized (state) {
            for (Notice notice : notices.getOrDefault(uid, new ArrayList<>())) {
                if (type == null || notice.notifyType.equals(type)) {
                    notice.read = true;
                }
            }
        }
    }
}
