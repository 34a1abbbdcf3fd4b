package ta;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for small store writes that must not run on the caller's thread (IM
 * callbacks, the main thread); tasks run in the order they were posted.
 */
public class ThreadHelper {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("whisper-io");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
