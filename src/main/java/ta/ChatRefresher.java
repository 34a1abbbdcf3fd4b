package ta;

import com.callalin.manager.RedDotManager;

/**
 * What the bottle screens tell the rest of the app: a pick started, a picked bottle was replied
 * to or thrown away, a bottle was thrown. Each keeps the unread badges fresh; a thrown-away bottle
 * also counts towards the filter hint.
 */
public class ChatRefresher {
    public static void onPickStart() {
        RedDotManager.getInstance().refreshIfStale();
    }

    /** A reply opens a new conversation. */
    public static void onReply() {
        refresh();
    }

    public static void onThrowAway() {
        FilterHintStore.recordThrowAway();
    }

    public static void refresh() {
        RedDotManager.getInstance().refreshUnReadNotify();
    }
}
