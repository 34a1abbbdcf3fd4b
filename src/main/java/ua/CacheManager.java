package ua;

import com.callalin.manager.RedDotManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unread counts of the signed-in user's conversations, by room id, as the IM conversations last
 * reported them; their sum is the app badge, passed on to RedDotManager as its message count.
 */
public class CacheManager {
    private static CacheManager instance;

    private final Map<String, Integer> unread = new LinkedHashMap<>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void setUnread(String roomId, int count) {
        if (roomId == null) {
            return;
        }
        synchronized (this) {
            unread.put(roomId, Math.max(0, count));
        }
        changed();
    }

    public void clearUnread(String roomId) {
        setUnread(roomId, 0);
    }

    public void removeConversation(String roomId) {
        synchronized (this) {
            unread.remove(roomId);
        }
        changed();
    }

    /** Forgets every conversation (sign-out). */
    public void clear() {
        synchronized (this) {
            unread.clear();
        }
        changed();
    }

    public synchronized int getBadgeCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    private void changed() {
        RedDotManager.getInstance().setMessageCount(getBadgeCount());
    }
}
