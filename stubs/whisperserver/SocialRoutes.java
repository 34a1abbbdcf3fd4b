// Stand-in for the app's own API server (part of the local whisperserver): the social endpoints of
// SneakerService: friends and friend requests, blacklist, other users' profiles (a view records a
// visit) and online state, visitors, moments (publish with pictures, list, detail, like, delete),
// report reasons and reports, gift rankings. The data and rules are in SocialStore.
package whisperserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public final class SocialRoutes {
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int MAX_PAGE_SIZE = 100;
    static final int MAX_IMAGE_BYTES = 10 * 1024 * 1024;

    private SocialRoutes() {
    }

    public static void register(WhisperServer s) {
        // friends and requests
        s.route("sneaker/auth/friend/list.do", SocialRoutes::getFriendList);
        s.route("sneaker/auth/friend/check.do", SocialRoutes::checkFriend);
        s.route("sneaker/auth/friend/delete.do", SocialRoutes::deleteFriend);
        s.route("sneaker/auth/friend/alias/update.do", SocialRoutes::updatePeerAlias);
        s.route("sneaker/auth/friend/request/send.do", SocialRoutes::sendRequestToFriend);
        s.route("sneaker/auth/friend/request/process.do", SocialRoutes::processFriendRequest);
        s.route("sneaker/auth/friend/request/list.do", SocialRoutes::getFriendRequestList);
        s.route("sneaker/auth/friend/request/unread.do", SocialRoutes::getUnReadFriendRequestCount);
        s.route("sneaker/auth/friend/request/unread/update.do", SocialRoutes::updateUnreadFriendRequest);
        // blacklist
        s.route("sneaker/auth/blacklist/list.do", SocialRoutes::getBlackList);
        s.route("sneaker/auth/blacklist/add.do", SocialRoutes::blackListPeople);
        s.route("sneaker/auth/blacklist/remove.do", SocialRoutes::removeFromBlacklist);
        // profiles, online state, visitors
        s.route("sneaker/auth/chat/profile/view.do", SocialRoutes::viewOthersProfile);
        s.route("/sneaker/auth/online/info/query.do", SocialRoutes::queryOnlineState);
        s.route("/sneaker/auth/visitor/list.do", SocialRoutes::getVisitorList);
        s.route("/sneaker/auth/visitor/viewVisitorList.do", SocialRoutes::viewVisitorList);
        s.route("/sneaker/auth/visitor/recentInfo.do", SocialRoutes::getRecentVisitors);
        // moments
        s.route("/sneaker/post/publish.do", SocialRoutes::submitPost);
        s.route("/sneaker/auth/post/my/list.do", SocialRoutes::getMyPost);
        s.route("/sneaker/auth/post/user/list.do", SocialRoutes::getUserPost);
        s.route("/sneaker/auth/post/detail.do", SocialRoutes::getPostDetail);
        s.route("/sneaker/auth/post/like.do", SocialRoutes::likePost);
        s.route("/sneaker/auth/post/unlike.do", SocialRoutes::unlikePost);
        s.route("/sneaker/auth/post/delete.do", SocialRoutes::deletePost);
        // reports
        s.route("sneaker/auth/profile/report/list.do", SocialRoutes::getReportList);
        s.route("sneaker/auth/profile/report/reportSomebody.do", SocialRoutes::reportSomeone);
        // gift rankings
        s.route("/sneaker/auth/gift/rank/receive.do", SocialRoutes::getReceiveRankList);
        s.route("/sneaker/auth/gift/rank/send.do", SocialRoutes::getSendRankList);
    }

    /** The store, after noting that the signed-in user is active. */
    private static SocialStore store(Session ctx) {
        SocialStore store = SocialStore.of(ctx.state());
        store.touch(ctx.uid());
        return store;
    }

    /** A uid sent as text (e.g. peerUid "10002"); ApiError when missing or not a number. */
    static long uidField(Session ctx, String name) {
        String value = ctx.requireString(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " must be a user id");
        }
    }

    static int pageIndex(Session ctx) {
        int page = ctx.getInt("pageIndex", 1);
        if (page < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "pageIndex starts at 1");
        }
        return page;
    }

    static int pageSize(Session ctx) {
        int size = ctx.getInt("pageSize", DEFAULT_PAGE_SIZE);
        if (size < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "pageSize must be positive");
        }
        return Math.min(size, MAX_PAGE_SIZE);
    }

    // ---- friends and requests ----

    /** PagingApiRequest -> List<FriendInfo> with online state. */
    static Object getFriendList(JsonObject body, Session ctx) {
        return store(ctx).friendsOf(ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /** FriendOperationRequest {peerUid} -> CheckFriendInfo {isFriend, isBlackList}. */
    static Object checkFriend(JsonObject body, Session ctx) {
        return store(ctx).relation(ctx.uid(), uidField(ctx, "peerUid"));
    }

    /** FriendOperationRequest {peerUid}: ends a friendship (both sides). */
    static Object deleteFriend(JsonObject body, Session ctx) {
        store(ctx).deleteFriend(ctx.uid(), uidField(ctx, "peerUid"));
        return null;
    }

    /** UpdatePeerAliasRequest {peerUid, peerAlias}: the alias a friend shows under (empty clears it). */
    static Object updatePeerAlias(JsonObject body, Session ctx) {
        store(ctx).setAlias(ctx.uid(), uidField(ctx, "peerUid"), ctx.string("peerAlias"));
        return null;
    }

    /**
     * SendFriendRequest {toUserId, fromUserRemark, ...}: the sender's name, avatar, motto and gender
     * are the server's own, the rest of the snapshot is not needed.
     */
    static Object sendRequestToFriend(JsonObject body, Session ctx) {
        store(ctx).sendRequest(ctx.uid(), uidField(ctx, "toUserId"), ctx.string("fromUserRemark"));
        return null;
    }

    /** ProcessFriendRequest {requestId, resp ACCEPT|IGNORE}. */
    static Object processFriendRequest(JsonObject body, Session ctx) {
        store(ctx).processRequest(ctx.uid(), ctx.getLong("requestId", 0L), ctx.string("resp"));
        return null;
    }

    /** PagingApiRequest -> List<FriendRequestInfo> sent to the user, newest first. */
    static Object getFriendRequestList(JsonObject body, Session ctx) {
        return store(ctx).requestsTo(ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /** ApiRequest -> Integer: requests not looked at yet. */
    static Object getUnReadFriendRequestCount(JsonObject body, Session ctx) {
        return store(ctx).unreadRequests(ctx.uid());
    }

    /** ApiRequest: the user has seen the requests. */
    static Object updateUnreadFriendRequest(JsonObject body, Session ctx) {
        store(ctx).markRequestsRead(ctx.uid());
        return null;
    }

    // ---- blacklist ----

    /** PagingApiRequest -> List<FriendInfo> of blacklisted users, latest first. */
    static Object getBlackList(JsonObject body, Session ctx) {
        return store(ctx).blacklistOf(ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /** FriendOperationRequest {peerUid}. */
    static Object blackListPeople(JsonObject body, Session ctx) {
        store(ctx).blacklist(ctx.uid(), uidField(ctx, "peerUid"));
        return null;
    }

    /** FriendOperationRequest {peerUid}. */
    static Object removeFromBlacklist(JsonObject body, Session ctx) {
        store(ctx).unblacklist(ctx.uid(), uidField(ctx, "peerUid"));
        return null;
    }

    // ---- profiles, online state, visitors ----

    /** ViewProfileRequest {peerUid} -> UserProfileInfo; records the visit. */
    static Object viewOthersProfile(JsonObject body, Session ctx) {
        return store(ctx).viewProfile(ctx.uid(), uidField(ctx, "peerUid"));
    }

    /** QueryOnlineInfoRequest {queryUid} -> OnlineInfoResp {isOnline, updatedTimeInMills}. */
    static Object queryOnlineState(JsonObject body, Session ctx) {
        return store(ctx).onlineInfo(uidField(ctx, "queryUid"));
    }

    /** PagingApiRequest -> List<VisitInfo>, latest visit first. */
    static Object getVisitorList(JsonObject body, Session ctx) {
        return store(ctx).visitorsOf(ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /** ApiRequest: the visitor list was opened (the new-visitor count starts again). */
    static Object viewVisitorList(JsonObject body, Session ctx) {
        store(ctx).markVisitorsViewed(ctx.uid());
        return null;
    }

    /** ApiRequest -> RecentVisitResp {visitorCount (new ones), recentVisitors}. */
    static Object getRecentVisitors(JsonObject body, Session ctx) {
        return store(ctx).recentVisitors(ctx.uid());
    }

    // ---- moments ----

    /**
     * multipart/form-data: uid, session (the session key), mediaType TEXT|IMAGE, visibility 0|1,
     * text (optional), file1..file9 (pictures) -> no data. Not under sneaker/auth/, so the
     * session is checked here.
     */
    static Object submitPost(JsonObject body, Session ctx) {
        long uid;
        try {
            uid = Long.parseLong(ctx.requireString("uid"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "uid must be a user id");
        }
        ServerState.User user = ctx.state().authenticate(uid, ctx.string("session"));
        SocialStore store = SocialStore.of(ctx.state());
        store.touch(user.uid);
        int visibility;
        try {
            visibility = Integer.parseInt(ctx.requireString("visibility"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "visibility must be 0 (public) or 1 (private)");
        }
        String mediaType = ctx.requireString("mediaType").toUpperCase(Locale.ROOT);
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= SocialStore.MAX_POST_IMAGES + 1; i++) {
            JsonElement part = body.get("file" + i);
            if (part == null || !part.isJsonObject()) {
                continue;
            }
            images.add(storeImage(ctx, user.uid, part.getAsJsonObject()));
        }
        store.publish(user.uid, ctx.string("text"), mediaType, visibility, images);
        return null;
    }

    /** Keeps an uploaded picture and returns its URL; ApiError when it is not a picture. */
    private static String storeImage(Session ctx, long uid, JsonObject part) {
        byte[] data = Base64.getDecoder().decode(part.get("base64").getAsString());
        if (data.length == 0 || data.length > MAX_IMAGE_BYTES) {
            throw new ApiError(ApiError.BAD_IMAGE, "A picture must be between 1 byte and 10 MB");
        }
        String[] kind = imageKind(data);
        if (kind == null) {
            throw new ApiError(ApiError.BAD_IMAGE, "Unsupported image format");
        }
        String path = "moments/" + uid + "_" + ctx.state().randomHex(8) + "." + kind[0];
        ctx.state().putFile(path, data, kind[1]);
        return ctx.server().fileUrl(path);
    }

    /** {extension, content type} from the first bytes, or null for anything but a picture. */
    static String[] imageKind(byte[] d) {
        if (starts(d, 0, 0x89, 'P', 'N', 'G')) {
            return new String[]{"png", "image/png"};
        }
        if (starts(d, 0, 0xFF, 0xD8, 0xFF)) {
            return new String[]{"jpg", "image/jpeg"};
        }
        if (starts(d, 0, 'G', 'I', 'F', '8')) {
            return new String[]{"gif", "image/gif"};
        }
        if (starts(d, 0, 'R', 'I', 'F', 'F') && starts(d, 8, 'W', 'E', 'B', 'P')) {
            return new String[]{"webp", "image/webp"};
        }
        if (starts(d, 0, 'B', 'M')) {
            return new String[]{"bmp", "image/bmp"};
        }
        return null;
    }

    private static boolean starts(byte[] d, int offset, int... magic) {
        if (d.length < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((d[offset + i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    /** PagingApiRequest -> List<PostResponseInfo> of the user's own moments, newest first. */
    static Object getMyPost(JsonObject body, Session ctx) {
        return store(ctx).postsOf(ctx.uid(), ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /** ViewPostRequest {viewUserId, pageIndex, pageSize} -> that user's public moments. */
    static Object getUserPost(JsonObject body, Session ctx) {
        return store(ctx).postsOf(ctx.uid(), uidField(ctx, "viewUserId"), pageIndex(ctx), pageSize(ctx));
    }

    /** OperatePostRequest {postId} -> PostResponseInfo. */
    static Object getPostDetail(JsonObject body, Session ctx) {
        return store(ctx).postDetail(ctx.uid(), postId(ctx));
    }

    /** OperatePostRequest {postId}. */
    static Object likePost(JsonObject body, Session ctx) {
        store(ctx).like(ctx.uid(), postId(ctx));
        return null;
    }

    /** OperatePostRequest {postId}. */
    static Object unlikePost(JsonObject body, Session ctx) {
        store(ctx).unlike(ctx.uid(), postId(ctx));
        return null;
    }

    /** OperatePostRequest {postId}: only the author's own. */
    static Object deletePost(JsonObject body, Session ctx) {
        store(ctx).deletePost(ctx.uid(), postId(ctx));
        return null;
    }

    private static long postId(Session ctx) {
        try {
            return Long.parseLong(ctx.requireString("postId"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "postId must be a number");
        }
    }

    // ---- reports ----

    /** ApiRequest -> List<ReportInfo {reportContent}>: the reasons to choose from. */
    static Object getReportList(JsonObject body, Session ctx) {
        store(ctx);
        List<JsonObject> list = new ArrayList<>();
        for (String reason : SocialStore.REPORT_REASONS) {
            JsonObject o = new JsonObject();
            o.addProperty("reportContent", reason);
            list.add(o);
        }
        return list;
    }

    /**
     * ReportSomebodyRequest {reportInfo {reportContent}, reporteeUid, imageList}: the pictures must
     * have been uploaded to this server.
     */
    static Object reportSomeone(JsonObject body, Session ctx) {
        SocialStore store = store(ctx);
        JsonElement info = body.get("reportInfo");
        String reason = info != null && info.isJsonObject() && info.getAsJsonObject().has("reportContent")
                ? info.getAsJsonObject().get("reportContent").getAsString() : null;
        List<String> images = new ArrayList<>();
        JsonElement list = body.get("imageList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String url = e.getAsString();
                String base = ctx.server().baseUrl();
                if (!url.startsWith(base) || ctx.state().file(url.substring(base.length())) == null) {
                    throw new ApiError(ApiError.BAD_REQUEST, "Report pictures must be uploaded first");
                }
                images.add(url);
            }
        }
        store.report(ctx.uid(), ctx.getLong("reporteeUid", 0L), reason, images);
        return null;
    }

    // ---- gift rankings (bare {code, msg, data} like every answer) ----

    /** PagingApiRequest -> List<RankUserInfo> by coins of gifts received. */
    static Object getReceiveRankList(JsonObject body, Session ctx) {
        return store(ctx).ranking(true, pageIndex(ctx), pageSize(ctx));
    }

    /** PagingApiRequest -> List<RankUserInfo> by coins of gifts sent. */
    static Object getSendRankList(JsonObject body, Session ctx) {
        return store(ctx).ranking(false, pageIndex(ctx), pageSize(ctx));
    }
}
