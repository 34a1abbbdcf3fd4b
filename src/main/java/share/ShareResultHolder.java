/*
 * Keeps the listener in one static field shared by the whole process. getListener may return null,
 * so callers check it before calling onComplete.
 */
package share;

/**
 * Holds the listener of the share that is under way, told when WeChat reports it done.
 */
public class ShareResultHolder {
    public interface ShareResultListener {
        void onComplete();
    }

    private static ShareResultListener listener;

    public static ShareResultListener getListener() {
        return listener;
    }
}
