/*
 * Keeps the latest token in a process-wide singleton. setToken stores the token and syncToken
 * sends it, so a token reaches the server only once both have run while a user is signed in.
 */
package pushtoken;

import com.callalin.application.SneakerApplication;
import com.callalin.entity.request.RegisterPushRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.util.UserHelper;

import ia.ApiCallback;
import network.ApiClient;
import utils.AppUtils;

/**
 * The push token the device's push service (FCM, HMS or MiPush) handed out, registered with the
 * server for the signed-in user.
 */
public class PushTokenManager {
    private static final String TAG = "PushTokenManager";
    private static PushTokenManager instance;
    /**
     * Null until setToken is called; a later call replaces it.
     */
    private String token;

    public static synchronized PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    /** Registers the token with the server; nothing is sent without a token or a signed-in user. */
    public void syncToken() {
        String current;
        // Reads the token under the lock and then releases it, so the network call never holds the
        // lock and setToken is never blocked by it.
        synchronized (this) {
            current = token;
        }
        if (current == null || !UserHelper.isLoggedIn(SneakerApplication.getSharedApplication())) {
            return;
        }
        RegisterPushRequest request = new RegisterPushRequest();
        request.setPushToken(current);
        AppUtils.prepareRequest(request);
        ApiClient.getApi().registerPushInfo(request).enqueue(new ApiCallback<ApiResponse>() {
            @Override
            protected void onFailure(int code, String msg) {
                AppUtils.log(TAG, "register push token failed: " + code + " " + msg);
            }
        });
    }
}
