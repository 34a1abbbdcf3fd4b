/*
 * A process-wide singleton. getUserProfile asks the server, stores a loaded profile in the map,
 * then tells the one requester and every registered listener; getCachedProfile reads only the map
 * and never asks the server. Both collections are concurrent, so lookups and listener changes may
 * come from any thread.
 */
package session;

import com.callalin.entity.request.ViewProfileByChatIdRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.entity.response.UserProfileInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ia.ApiCallback;
import network.ApiClient;
import utils.AppUtils;

/**
 * Other users' profiles as the chat sees them (name, avatar), loaded from the server by IM user id
 * and kept for the session; listeners hear of every profile that loads.
 */
public class SessionManager {
    private static SessionManager instance;

    /**
     * ConcurrentHashMap takes no null keys, hence the null check in getCachedProfile.
     */
    private final Map<String, UserProfileInfo> profiles = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so a listener may remove itself inside onProfileChanged without breaking the
     * loop that is calling it.
     */
    private final List<UserProfileCallback> profileCallbacks = new CopyOnWriteArrayList<>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void addProfileCallback(UserProfileCallback callback) {
        // The same callback added twice is kept once, so it hears of each profile once.
        if (callback != null && !profileCallbacks.contains(callback)) {
            profileCallbacks.add(callback);
        }
    }

    public void removeProfileCallback(UserProfileCallback callback) {
        profileCallbacks.remove(callback);
    }

    /** The profile loaded last for the user, or null. */
    public UserProfileInfo getCachedProfile(String userId) {
        return userId == null ? null : profiles.get(userId);
    }

    /** Loads the user's profile; the callback (and every listener) gets it when it arrives. */
    public void getUserProfile(String userId, UserProfileCallback callback) {
        // onStart runs before the request is built. Every call sends a new request, even for a
        // user who is already cached or already loading.
        if (callback != null) {
            callback.onStart();
        }
        ViewProfileByChatIdRequest request = new ViewProfileByChatIdRequest();
        request.setChatId(userId);
        AppUtils.prepareRequest(request);
        ApiClient.getApi().viewOthersProfileByChatId(request)
                .enqueue(new ApiCallback<ApiResponse<UserProfileInfo>>() {
                    @Override
                    protected void onSuccess(ApiResponse<UserProfileInfo> response) {
                        UserProfileInfo profile = response.getData();
                        // An envelope with no data counts as a failure: nothing is cached and the
                        // listeners hear nothing.
                        if (profile == null) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        // The profile is cached before anyone is told, so a callback can already
                        // read it through getCachedProfile. A requester that is also a listener
                        // hears of it twice, through onSuccess and onProfileChanged.
                        profiles.put(userId, profile);
                        if (callback != null) {
                            callback.onSuccess(profile);
                        }
                        for (UserProfileCallback listener : profileCallbacks) {
                            listener.onProfileChanged(profile);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        AppUtils.logDebug("SessionManager", "profile of " + userId + " failed: " + msg);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /** Forgets the loaded profile and loads it again (e.g. after a new alias); listeners hear of it. */
    public void refreshUser(String userId) {
        if (userId == null) {
            return;
        }
        // The profile is removed first, so getCachedProfile returns null until the reload lands;
        // if the reload fails, the user stays uncached.
        profiles.remove(userId);
        getUserProfile(userId, null);
    }
}
