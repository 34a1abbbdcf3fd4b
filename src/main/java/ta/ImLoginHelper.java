package ta;

import android.content.Context;

import com.callalin.util.UserHelper;
import com.callalin.util.chat.TencentImHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import ua.CacheManager;

/**
 * Starts and ends the signed-in user's IM session: the first start of the process sets up the IM
 * (listeners, login with a token from the server) and loads the message rules; later starts log
 * in again when the IM is logged out. Sign-out logs the IM out and forgets the unread counts.
 */
public class ImLoginHelper {
    private static boolean initialized;

    public static synchronized void startSession(Context context) {
        if (!UserHelper.isLoggedIn(context)) {
            return;
        }
        String uid = UserHelper.getUid(context);
        TencentImHelper helper = TencentImHelper.getInstance();
        if (!initialized) {
            initialized = true;
            helper.init(context.getApplicationContext(), uid);
        } else if (!helper.loggedIn) {
            helper.fetchTokenAndLogin(uid, null);
        }
        MessageConfigManager.load();
    }

    public static void logout(Context context, String uid, V2TIMCallback callback) {
        CacheManager.getInstance().clear();
        TencentImHelper.getInstance().logout(callback);
    }
}
