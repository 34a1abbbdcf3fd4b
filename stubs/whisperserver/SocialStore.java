// Stand-in for the app's own API server (part of the local whisperserver): the social data
// (friend requests, friendships and aliases, blacklists, moments with pictures and likes, profile
// visits, reports, gifts for the rankings, when each user was last active) and the rules on it. A
// like becomes a NOTIFY_LIKE notice in ChatStore, the store of the notification endpoints. SocialRoutes turns requests into calls here; other endpoint groups may call the
// public methods (they lock the server state like a route does).
package whisperserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all social data in in-memory lists and maps, one instance per ServerState (of() gets or
 * creates it), and every method that reads or changes them holds the ServerState monitor, the
 * public ones taking it themselves. Rule breaks end a call by throwing ApiError with one of the
 * codes above, often after earlier checks have already run, so the order of checks inside a method
 * decides which code the caller gets. Listing methods first build every matching row, skipping
 * users whose account is gone, and then cut one page out with page(), whose pageIndex starts at 1.
 * When an account is deleted, the callback registered in the constructor runs forget() under the
 * same lock; it removes that user's requests, friendships, aliases, blacklists, moments, likes,
 * visits and activity, but leaves their reports and gifts in place.
 */
public final class SocialStore {
    // ---- error codes (the app's own constants where it has them) ----
    /** The other account does not exist (any more). */
    public static final int USER_NOT_EXIST = -1030;
    /** A friend request to someone who already is a friend, or one that made the two friends. */
    public static final int ALREADY_FRIENDS = -1076;
    /** A second friend request while the first is still unanswered. */
    public static final int REQUEST_PENDING = -1077;
    /** The other user has blacklisted the sender, or the sender has blacklisted the other. */
    public static final int BLOCKED = -1078;
    /** The friend request is not there, or was answered already. */
    public static final int REQUEST_NOT_PENDING = -1079;
    /** The two users are not friends. */
    public static final int NOT_FRIENDS = -1081;
    /** The moment is gone, or not visible to the asking user. */
    public static final int POST_NOT_FOUND = -1083;
    /** Only the author may do this to a moment. */
    public static final int NOT_POST_OWNER = -1084;

    public static final String REQUEST_PROCESSING = "PROCESSING";
    public static final String REQUEST_ACCEPT = "ACCEPT";
    public static final String REQUEST_IGNORE = "IGNORE";

    public static final String MEDIA_TEXT = "TEXT";
    public static final String MEDIA_IMAGE = "IMAGE";
    public static final int VISIBILITY_PUBLIC = 0;
    public static final int VISIBILITY_PRIVATE = 1;
    public static final int MAX_POST_TEXT = 1000;
    public static final int MAX_POST_IMAGES = 9;
    public static final int MAX_ALIAS = 32;
    public static final int MAX_REMARK = 100;
    public static final int MAX_REPORT_IMAGES = 3;
    /** A user counts as online this long after the last request. */
    public static final long ONLINE_WINDOW_MILLIS = 5 * 60 * 1000L;
    /** How many avatars the recent-visitors row shows. */
    public static final int RECENT_VISITORS = 3;

    /** The reasons a user can be reported for (what getReportList answers). */
    public static final List<String> REPORT_REASONS = Collections.unmodifiableList(java.util.Arrays.asList(
            "Spam or advertising", "Pornography or sexual content", "Harassment or insults",
            "Fraud or scam", "Illegal content", "Fake profile", "Other"));

    static final class FriendRequest {
        final long id;
        final long from;
        final long to;
        final String remark;
        final long createdAt;
        String state = REQUEST_PROCESSING;
        boolean read;

        FriendRequest(long id, long from, long to, String remark, long createdAt) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.remark = remark;
            this.createdAt = createdAt;
        }
    }

    static final class Post {
        final long id;
        final long uid;
        final String text;
        final String mediaType;
        final int visibility;
        final List<String> images;
        final long publishTime;
        /** uid -> time, in order of liking. */
        final LinkedHashMap<Long, Long> likes = new LinkedHashMap<>();

        Post(long id, long uid, String text, String mediaType, int visibility, List<String> images, long publishTime) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.mediaType = mediaType;
            this.visibility = visibility;
            this.images = images;
            this.publishTime = publishTime;
        }
    }

    static final class Visit {
        final long visitor;
        long time;
        int count;

        Visit(long visitor) {
            this.visitor = visitor;
        }
    }

    public static final class Report {
        public final long reporter;
        public final long reportee;
        public final String reason;
        public final List<String> images;
        public final long time;

        Report(long reporter, long reportee, String reason, List<String> images, long time) {
            this.reporter = reporter;
            this.reportee = reportee;
            this.reason = reason;
            this.images = images;
            this.time = time;
        }
    }

    static final class Gift {
        final long from;
        final long to;
        final int coins;

        Gift(long from, long to, int coins) {
            this.from = from;
            this.to = to;
            this.coins = coins;
        }
    }

    private final ServerState state;
    private final List<FriendRequest> requests = new ArrayList<>();
    /** uid -> friend uid -> since. */
    private final Map<Long, LinkedHashMap<Long, Long>> friends = new HashMap<>();
    /** "owner:peer" -> alias the owner gave the peer. */
    private final Map<String, String> aliases = new HashMap<>();
    /** uid -> blocked uid -> since, in order of blocking. */
    private final Map<Long, LinkedHashMap<Long, Long>> blacklists = new HashMap<>();
    /** postId -> post, in order of publishing. */
    private final LinkedHashMap<Long, Post> posts = new LinkedHashMap<>();
    /** visited uid -> visitor uid -> visit. */
    private final Map<Long, LinkedHashMap<Long, Visit>> visits = new HashMap<>();
    /** uid -> when the user last opened the visitor list. */
    private final Map<Long, Long> visitorsViewedAt = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    /** uid -> time of the user's last request. */
    private final Map<Long, Long> lastActive = new HashMap<>();
    private long nextRequestId = 1;
    private long nextPostId = 1;

    private SocialStore(ServerState state) {
        this.state = state;
        state.onUserDeleted(user -> {
            synchronized (state) {
                forget(user.uid);
            }
        });
    }

    public static SocialStore of(ServerState state) {
        return state.store(SocialStore.class, () -> new SocialStore(state));
    }

    private static String pairKey(long owner, long peer) {
        return owner + ":" + peer;
    }

    private ServerState.User existing(long uid) {
        ServerState.User user = uid <= 0 ? null : state.user(uid);
        if (user == null) {
            throw new ApiError(USER_NOT_EXIST, "This user does not exist or has deleted the account");
        }
        return user;
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = (pageIndex - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- activity and online state ----

    /** Remembers that the user made a request now. */
    public void touch(long uid) {
        synchronized (state) {
            lastActive.put(uid, System.currentTimeMillis());
        }
    }

    /** Online: active in the last five minutes, unless the user hides the online state. */
    public boolean isOnline(ServerState.User user) {
        synchronized (state) {
            Long last = lastActive.get(user.uid);
            return user.hideOnlineStatus != 1 && last != null
                    && System.currentTimeMillis() - last <= ONLINE_WINDOW_MILLIS;
        }
    }

    /** When the user was last seen; a hidden user shows the time the account was created. */
    public long lastSeen(ServerState.User user) {
        synchronized (state) {
            Long last = lastActive.get(user.uid);
            return user.hideOnlineStatus == 1 || last == null ? user.createdAt : last;
        }
    }

    /** OnlineInfoResp {isOnline, updatedTimeInMills} of the user as others see it. */
    JsonObject onlineInfo(long uid) {
        ServerState.User user = existing(uid);
        JsonObject o = new JsonObject();
        o.addProperty("isOnline", isOnline(user) ? 1 : 0);
        o.addProperty("updatedTimeInMills", lastSeen(user));
        return o;
    }

    // ---- friendships ----

    public boolean areFriends(long a, long b) {
        synchronized (state) {
            LinkedHashMap<Long, Long> f = friends.get(a);
            return f != null && f.containsKey(b);
        }
    }

    /** Whether owner has put peer on the blacklist. */
    public boolean hasBlacklisted(long owner, long peer) {
        synchronized (state) {
            LinkedHashMap<Long, Long> b = blacklists.get(owner);
            return b != null && b.containsKey(peer);
        }
    }

    /** The alias owner gave peer, or null. */
    public String aliasOf(long owner, long peer) {
        synchronized (state) {
            return aliases.get(pairKey(owner, peer));
        }
    }

    private void makeFriends(long a, long b) {
        long now = System.currentTimeMillis();
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, now);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, now);
        // any requests still open between the two are answered by this
        for (FriendRequest r : requests) {
            if (REQUEST_PROCESSING.equals(r.state) && ((r.from == a && r.to == b) || (r.from == b && r.to == a))) {
                r.state = REQUEST_ACCEPT;
            }
        }
    }

    private void endFriendship(long a, long b) {
        LinkedHashMap<Long, Long> fa = friends.get(a);
        if (fa != null) {
            fa.remove(b);
        }
        LinkedHashMap<Long, Long> fb = friends.get(b);
        if (fb != null) {
            fb.remove(a);
        }
        aliases.remove(pairKey(a, b));
        aliases.remove(pairKey(b, a));
    }

    private FriendRequest pendingRequest(long from, long to) {
        for (FriendRequest r : requests) {
            if (r.from == from && r.to == to && REQUEST_PROCESSING.equals(r.state)) {
                return r;
            }
        }
        return null;
    }

    /**
     * A friend request from one user to another. A request answering an open request of the
     * other side makes the two friends at once (answered with ALREADY_FRIENDS, which the app reads
     * as "you are friends now").
     */
    void sendRequest(long from, long to, String remark) {
        if (from == to) {
            throw new ApiError(ApiError.BAD_REQUEST, "You cannot add yourself as a friend");
        }
        existing(to);
        if (areFriends(from, to)) {
            throw new ApiError(ALREADY_FRIENDS, "You are already friends");
        }
        if (hasBlacklisted(from, to)) {
            throw new ApiError(BLOCKED, "Remove this user from your blacklist first");
        }
        if (hasBlacklisted(to, from)) {
            throw new ApiError(BLOCKED, "This user does not accept your friend request");
        }
        if (pendingRequest(to, from) != null) {
            makeFriends(from, to);
            throw new ApiError(ALREADY_FRIENDS, "You are friends now");
        }
        if (pendingRequest(from, to) != null) {
            throw new ApiError(REQUEST_PENDING, "You have sent a friend request already, please wait for the answer");
        }
        String text = remark == null ? "" : remark.trim();
        if (text.codePointCount(0, text.length()) > MAX_REMARK) {
            throw new ApiError(ApiError.BAD_REQUEST, "The greeting can have at most " + MAX_REMARK + " characters");
        }
        requests.add(new FriendRequest(nextRequestId++, from, to, text, System.currentTimeMillis()));
    }

    /** Requests sent to the user, newest first (FriendRequestInfo JSON). */
    List<JsonObject> requestsTo(long uid, int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            FriendRequest r = requests.get(i);
            ServerState.User sender = state.user(r.from);
            if (r.to != uid || sender == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("requestId", r.id);
            o.addProperty("fromUserId", String.valueOf(r.from));
            o.addProperty("fromUserNickname", sender.nickName);
            o.addProperty("fromUserAvatar", sender.profileUrl);
            o.addProperty("fromUserMotto", sender.motto);
            o.addProperty("fromUserGender", sender.gender);
            o.addProperty("fromRemark", r.remark);
            o.addProperty("resp", r.state);
            all.add(o);
        }
        return page(all, pageIndex, pageSize);
    }

    /** Requests to the user not looked at yet that still wait for an answer. */
    int unreadRequests(long uid) {
        int n = 0;
        for (FriendRequest r : requests) {
            if (r.to == uid && !r.read && REQUEST_PROCESSING.equals(r.state) && state.user(r.from) != null) {
                n++;
            }
        }
        return n;
    }

    void markRequestsRead(long uid) {
        for (FriendRequest r : requests) {
            if (r.to == uid) {
                r.read = true;
            }
        }
    }

    /** ACCEPT makes the two friends (and takes the requester off the user's blacklist); IGNORE closes it. */
    void processRequest(long uid, long requestId, String resp) {
        String answer = resp == null ? "" : resp.trim().toUpperCase(Locale.ROOT);
        if (!REQUEST_ACCEPT.equals(answer) && !REQUEST_IGNORE.equals(answer)) {
            throw new ApiError(ApiError.BAD_REQUEST, "resp must be ACCEPT or IGNORE");
        }
        FriendRequest request = null;
        for (FriendRequest r : requests) {
            if (r.id == requestId && r.to == uid) {
                request = r;
            }
        }
        if (request == null || !REQUEST_PROCESSING.equals(request.state)) {
            throw new ApiError(REQUEST_NOT_PENDING, "This friend request has been answered already");
        }
        request.read = true;
        if (REQUEST_IGNORE.equals(answer)) {
            request.state = REQUEST_IGNORE;
            return;
        }
        existing(request.from);
        LinkedHashMap<Long, Long> mine = blacklists.get(uid);
        if (mine != null) {
            mine.remove(request.from);
        }
        if (hasBlacklisted(request.from, uid)) {
            request.state = REQUEST_IGNORE;
            throw new ApiError(BLOCKED, "This user does not accept friends right now");
        }
        makeFriends(uid, request.from);
    }

    void deleteFriend(long uid, long peer) {
        if (!areFriends(uid, peer)) {
            throw new ApiError(NOT_FRIENDS, "You are not friends");
        }
        endFriendship(uid, peer);
    }

    /** CheckFriendInfo {isFriend, isBlackList} of the user towards peer. */
    JsonObject relation(long uid, long peer) {
        JsonObject o = new JsonObject();
        o.addProperty("isFriend", areFriends(uid, peer));
        o.addProperty("isBlackList", hasBlacklisted(uid, peer));
        return o;
    }

    void setAlias(long uid, long peer, String alias) {
        if (!areFriends(uid, peer)) {
            throw new ApiError(NOT_FRIENDS, "You can only set an alias for a friend");
        }
        String a = alias == null ? "" : alias.trim();
        if (a.codePointCount(0, a.length()) > MAX_ALIAS) {
            throw new ApiError(ApiError.BAD_REQUEST, "The alias can have at most " + MAX_ALIAS + " characters");
        }
        if (a.isEmpty()) {
            aliases.remove(pairKey(uid, peer));
        } else {
            aliases.put(pairKey(uid, peer), a);
        }
    }

    /** FriendInfo JSON of peer as seen by the owner. */
    private JsonObject friendInfo(long owner, ServerState.User peer) {
        JsonObject o = new JsonObject();
        o.addProperty("peerUserId", String.valueOf(peer.uid));
        o.addProperty("peerNickName", peer.nickName);
        o.addProperty("peerAvatar", peer.profileUrl);
        o.addProperty("peerAlias", aliases.get(pairKey(owner, peer.uid)));
        o.addProperty("isOnline", isOnline(peer) ? 1 : 0);
        o.addProperty("updatedTimeInMills", lastSeen(peer));
        return o;
    }

    /** The user's friends in the order they became friends (FriendInfo JSON). */
    List<JsonObject> friendsOf(long uid, int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        LinkedHashMap<Long, Long> f = friends.get(uid);
        if (f != null) {
            for (Long peer : f.keySet()) {
                ServerState.User user = state.user(peer);
                if (user != null) {
                    all.add(friendInfo(uid, user));
                }
            }
        }
        return page(all, pageIndex, pageSize);
    }

    // ---- blacklist ----

    /** Puts peer on the user's blacklist; a friendship between them ends, peer's open requests are ignored. */
    void blacklist(long uid, long peer) {
        if (uid == peer) {
            throw new ApiError(ApiError.BAD_REQUEST, "You cannot blacklist yourself");
        }
        existing(peer);
        blacklists.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putIfAbsent(peer, System.currentTimeMillis());
        endFriendship(uid, peer);
        for (FriendRequest r : requests) {
            if (REQUEST_PROCESSING.equals(r.state) && ((r.from == peer && r.to == uid) || (r.from == uid && r.to == peer))) {
                r.state = REQUEST_IGNORE;
            }
        }
    }

    void unblacklist(long uid, long peer) {
        LinkedHashMap<Long, Long> b = blacklists.get(uid);
        if (b != null) {
            b.remove(peer);
        }
    }

    /** The user's blacklist, most recently blocked first (FriendInfo JSON). */
    List<JsonObject> blacklistOf(long uid, int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        LinkedHashMap<Long, Long> b = blacklists.get(uid);
        if (b != null) {
            List<Long> ids = new ArrayList<>(b.keySet());
            Collections.reverse(ids);
            for (Long peer : ids) {
                ServerState.User user = state.user(peer);
                if (user != null) {
                    all.add(friendInfo(uid, user));
                }
            }
        }
        return page(all, pageIndex, pageSize);
    }

    // ---- profiles and visitors ----

    /** UserProfileInfo of peer for the viewer; another user's view is recorded as a visit. */
    JsonObject viewProfile(long viewer, long peer) {
        ServerState.User user = existing(peer);
        if (viewer != peer) {
            Visit visit = visits.computeIfAbsent(peer, k -> new LinkedHashMap<>()).computeIfAbsent(viewer, Visit::new);
            visit.time = System.currentTimeMillis();
            visit.count++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(user.uid));
        o.addProperty("nickName", user.nickName);
        o.addProperty("peerAlias", aliases.get(pairKey(viewer, peer)));
        o.addProperty("avatarUrl", user.profileUrl);
        o.addProperty("motto", user.motto);
        o.addProperty("age", Math.max(0, user.age()));
        o.addProperty("gender", user.gender);
        o.addProperty("joinDays", user.joinDays());
        return o;
    }

    private List<Visit> visitsOf(long uid) {
        List<Visit> all = new ArrayList<>();
        LinkedHashMap<Long, Visit> v = visits.get(uid);
        if (v != null) {
            for (Visit visit : v.values()) {
                if (state.user(visit.visitor) != null) {
                    all.add(visit);
                }
            }
        }
        all.sort(Comparator.comparingLong((Visit x) -> x.time).reversed());
        return all;
    }

    /** Who looked at the user's profile, latest visit first (VisitInfo JSON). */
    List<JsonObject> visitorsOf(long uid, int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (Visit visit : visitsOf(uid)) {
            ServerState.User user = state.user(visit.visitor);
            JsonObject o = new JsonObject();
            o.addProperty("uid", String.valueOf(user.uid));
            o.addProperty("nickName", user.nickName);
            o.addProperty("avatarUrl", user.profileUrl);
            o.addProperty("bio", user.motto);
            o.addProperty("gender", user.gender);
            o.addProperty("isOnline", isOnline(user) ? 1 : 0);
            o.addProperty("updatedTimeInMills", lastSeen(user));
            o.addProperty("visitTimeInMills", visit.time);
            all.add(o);
        }
        return page(all, pageIndex, pageSize);
    }

    void markVisitorsViewed(long uid) {
        visitorsViewedAt.put(uid, System.currentTimeMillis());
    }

    /** RecentVisitResp: how many visited since the list was last opened, and the latest avatars. */
    JsonObject recentVisitors(long uid) {
        long since = visitorsViewedAt.getOrDefault(uid, 0L);
        int count = 0;
        JsonArray recent = new JsonArray();
        for (Visit visit : visitsOf(uid)) {
            if (visit.time > since) {
                count++;
            }
            if (recent.size() < RECENT_VISITORS) {
                JsonObject o = new JsonObject();
                o.addProperty("avatarUrl", state.user(visit.visitor).profileUrl);
                recent.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("visitorCount", count);
        o.add("recentVisitors", recent);
        return o;
    }

    // ---- moments ----

    long publish(long uid, String text, String mediaType, int visibility, List<String> images) {
        String t = text == null ? "" : text.trim();
        if (t.codePointCount(0, t.length()) > MAX_POST_TEXT) {
            throw new ApiError(ApiError.BAD_REQUEST, "A moment can have at most " + MAX_POST_TEXT + " characters");
        }
        if (visibility != VISIBILITY_PUBLIC && visibility != VISIBILITY_PRIVATE) {
            throw new ApiError(ApiError.BAD_REQUEST, "visibility must be 0 (public) or 1 (private)");
        }
        if (MEDIA_TEXT.equals(mediaType)) {
            if (t.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "Write something or add a picture");
            }
            if (!images.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "A text moment has no pictures");
            }
        } else if (MEDIA_IMAGE.equals(mediaType)) {
            if (images.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "A picture moment needs a picture");
            }
            if (images.size() > MAX_POST_IMAGES) {
                throw new ApiError(ApiError.BAD_REQUEST, "A moment can have at most " + MAX_POST_IMAGES + " pictures");
            }
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "mediaType must be TEXT or IMAGE");
        }
        Post post = new Post(nextPostId++, uid, t, mediaType, visibility, new ArrayList<>(images), System.currentTimeMillis());
        posts.put(post.id, post);
        return post.id;
    }

    private boolean canSee(long viewer, Post post) {
        return post.uid == viewer
                || (post.visibility == VISIBILITY_PUBLIC && !hasBlacklisted(post.uid, viewer) && state.user(post.uid) != null);
    }

    private Post visiblePost(long viewer, long postId) {
        Post post = posts.get(postId);
        if (post == null || !canSee(viewer, post)) {
            throw new ApiError(POST_NOT_FOUND, "This moment does not exist or was deleted");
        }
        return post;
    }

    /** PostResponseInfo JSON as the viewer sees it. */
    private JsonObject postInfo(long viewer, Post post) {
        JsonObject o = new JsonObject();
        o.addProperty("postId", post.id);
        o.addProperty("uid", post.uid);
        o.addProperty("text", post.text);
        o.addProperty("mediaType", post.mediaType);
        o.addProperty("publishTime", post.publishTime);
        o.addProperty("postState", "NORMAL");
        o.addProperty("likeCount", post.likes.size());
        o.addProperty("isLiked", post.likes.containsKey(viewer));
        JsonArray likers = new JsonArray();
        List<Long> likerIds = new ArrayList<>(post.likes.keySet());
        Collections.reverse(likerIds);
        for (Long uid : likerIds) {
            ServerState.User user = state.user(uid);
            if (user != null) {
                JsonObject l = new JsonObject();
                l.addProperty("uid", String.valueOf(uid));
                String alias = aliases.get(pairKey(viewer, uid));
                l.addProperty("nickName", alias != null ? alias : user.nickName);
                likers.add(l);
            }
        }
        o.add("likeUserInfoList", likers);
        JsonArray media = new JsonArray();
        for (String url : post.images) {
            JsonObject m = new JsonObject();
            m.addProperty("mediaUrl", url);
            media.add(m);
        }
        o.add("mediaInfoList", media);
        return o;
    }

    /** The author's moments (private ones only for the author), newest first. */
    List<JsonObject> postsOf(long viewer, long author, int pageIndex, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        for (Post post : list) {
            if (post.uid == author && canSee(viewer, post)) {
                all.add(postInfo(viewer, post));
            }
        }
        return page(all, pageIndex, pageSize);
    }

    JsonObject postDetail(long viewer, long postId) {
        return postInfo(viewer, visiblePost(viewer, postId));
    }

    /** Likes the moment (once); the author gets a like notice unless it is their own moment. */
    void like(long uid, long postId) {
        Post post = visiblePost(uid, postId);
        if (post.likes.containsKey(uid)) {
            return;
        }
        post.likes.put(uid, System.currentTimeMillis());
        if (post.uid != uid) {
            ServerState.User liker = state.user(uid);
            String name = liker.nickName == null ? "Someone" : liker.nickName;
            ChatStore.of(state).notify(post.uid, ChatStore.NOTIFY_LIKE, name + " liked your moment", liker,
                    post.id, post.text, post.images.isEmpty() ? null : post.images.get(0));
        }
    }

    void unlike(long uid, long postId) {
        visiblePost(uid, postId).likes.remove(uid);
    }

    void deletePost(long uid, long postId) {
        Post post = posts.get(postId);
        if (post == null) {
            throw new ApiError(POST_NOT_FOUND, "This moment does not exist or was deleted");
        }
        if (post.uid != uid) {
            throw new ApiError(NOT_POST_OWNER, "You can only delete your own moments");
        }
        posts.remove(postId);
    }

    // ---- reports ----

    void report(long reporter, long reportee, String reason, List<String> images) {
        if (reporter == reportee) {
            throw new ApiError(ApiError.BAD_REQUEST, "You cannot report yourself");
        }
        existing(reportee);
        if (reason == null || !REPORT_REASONS.contains(reason)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Please choose a reason from the list");
        }
        if (images.size() > MAX_REPORT_IMAGES) {
            throw new ApiError(ApiError.BAD_REQUEST, "A report can have at most " + MAX_REPORT_IMAGES + " pictures");
        }
        reports.add(new Report(reporter, reportee, reason, new ArrayList<>(images), System.currentTimeMillis()));
    }

    /** Reports made so far, oldest first. */
    public List<Report> reports() {
        synchronized (state) {
            return new ArrayList<>(reports);
        }
    }

    // ---- gifts and rankings ----

    /** A gift worth coins went from one user to another (the gift endpoint calls this). */
    public void recordGift(long fromUid, long toUid, int coins) {
        synchronized (state) {
            if (coins > 0 && fromUid != toUid) {
                gifts.add(new Gift(fromUid, toUid, coins));
            }
        }
    }

    /** RankUserInfo JSON, most coins first: of gifts received (received) or sent. */
    List<JsonObject> ranking(boolean received, int pageIndex, int pageSize) {
        Map<Long, Integer> totals = new LinkedHashMap<>();
        for (Gift g : gifts) {
            long uid = received ? g.to : g.from;
            totals.merge(uid, g.coins, Integer::sum);
        }
        List<Map.Entry<Long, Integer>> entries = new ArrayList<>(totals.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : entries) {
            ServerState.User user = state.user(e.getKey());
            if (user == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("nickName", user.nickName);
            o.addProperty("avatarUrl", user.profileUrl);
            o.addProperty("gender", user.gender);
            o.addProperty("giftCoinCount", e.getValue());
            o.addProperty("isOnline", isOnline(user) ? 1 : 0);
            o.addProperty("updatedTimeInMills", lastSeen(user));
            all.add(o);
        }
        return page(all, pageIndex, pageSize);
    }

    // ---- a deleted account ----

    private void forget(long uid) {
        requests.removeIf(r -> r.from == uid || r.to == uid);
        LinkedHashMap<Long, Long> f = friends.remove(uid);
        if (f != null) {
            for (Long peer : f.keySet()) {
                LinkedHashMap<Long, Long> other = friends.get(peer);
                if (other != null) {
                    other.remove(uid);
                }
            }
        }
        for (Iterator<String> it = aliases.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(uid + ":") || key.endsWith(":" + uid)) {
                it.remove();
            }
        }
        blacklists.remove(uid);
        for (LinkedHashMap<Long, Long> b : blacklists.values()) {
            b.remove(uid);
        }
        Set<Long> gone = new LinkedHashSet<>();
        for (Post post : posts.values()) {
            if (post.uid == uid) {
                gone.add(post.id);
            }
            post.likes.remove(uid);
        }
        for (Long id : gone) {
            posts.remove(id);
        }
        visits.remove(uid);
        for (LinkedHashMap<Long, Visit> v : visits.values()) {
            v.remove(uid);
        }
        visitorsViewedAt.remove(uid);
        lastActive.remove(uid);
    }
}
