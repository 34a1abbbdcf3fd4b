package ta;

import com.callalin.manager.RedDotManager;

/**
 * Brings the message tab's counts up to date when the app returns to the foreground: the unread
 * notices are asked again unless that was done within the last minute (chat unread counts follow
 * the IM conversations by themselves).
 */
public class ChatRefreshHelper {
    private static ChatRefreshHelper instance;

    public static synchronized ChatRefreshHelper getInstance() {
        if (instance == null) {
            instance = new ChatRefreshHelper();
        }
        return instance;
    }

    public void refresh() {
        RedDotManager.getInstance().refreshIfStale();
    }
}
