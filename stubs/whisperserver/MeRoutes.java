// Stand-in for the app's own API server (part of the local whisperserver): the "me" endpoints of
// SneakerService: coin balance and ledger, gifts received, and hiding one's online state. The
// data is in MeStore.
package whisperserver;

import com.google.gson.JsonObject;

public final class MeRoutes {
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int MAX_PAGE_SIZE = 100;

    private MeRoutes() {
    }

    public static void register(WhisperServer s) {
        s.route("sneaker/auth/coin/balance.do", MeRoutes::getCoinBalance);
        s.route("sneaker/auth/coin/record/list.do", MeRoutes::getConsumeRecord);
        s.route("sneaker/auth/gift/received/list.do", MeRoutes::getReceivedGift);
        s.route("sneaker/auth/online/info/online_status/hide.do", MeRoutes::hideOnlineState);
    }

    /** ApiRequest -> Integer: the signed-in user's coins. */
    static Object getCoinBalance(JsonObject body, Session ctx) {
        return MeStore.of(ctx.state()).balance(ctx.uid());
    }

    /** PagingApiRequest {pageIndex, pageSize} -> List<CoinRecordInfo>, newest first. */
    static Object getConsumeRecord(JsonObject body, Session ctx) {
        return MeStore.of(ctx.state()).records(ctx.uid(), pageIndex(ctx), pageSize(ctx));
    }

    /**
     * QuerySomeoneRequest {queryUserId, pageIndex, pageSize} -> List<GiftPossessionInfo> of that
     * user (0 or absent: the signed-in user).
     */
    static Object getReceivedGift(JsonObject body, Session ctx) {
        long uid = ctx.getLong("queryUserId", 0L);
        if (uid == 0L) {
            uid = ctx.uid();
        } else if (ctx.state().user(uid) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "This user does not exist");
        }
        return MeStore.of(ctx.state()).receivedGifts(uid, pageIndex(ctx), pageSize(ctx));
    }

    /**
     * HideOnlineInfoRequest {hideOnlineStatus}: 1 hides the user's online state from others, 0
     * shows it -> OnlineInfoResp {isOnline, updatedTimeInMills} as others now see it.
     */
    static Object hideOnlineState(JsonObject body, Session ctx) {
        int hide = ctx.getInt("hideOnlineStatus", -1);
        if (hide != 0 && hide != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "hideOnlineStatus must be 0 or 1");
        }
        ServerState.User user = ctx.user();
        user.hideOnlineStatus = hide;
        JsonObject resp = new JsonObject();
        resp.addProperty("isOnline", hide == 1 ? 0 : 1);
        resp.addProperty("updatedTimeInMills", System.currentTimeMillis());
        return resp;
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
}
