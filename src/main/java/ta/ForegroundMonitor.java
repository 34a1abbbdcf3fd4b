package ta;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app moves to the background (0) or the foreground (1).
 */
public class ForegroundMonitor {
    public static final ForegroundMonitor instance = new ForegroundMonitor();

    public interface Listener {
        void onStateChanged(int state);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int state = 0;

    public void dispatch(int state) {
        this.state = state;
        for (Listener l : listeners) {
            l.onStateChanged(state);
        }
    }

    /** State of the IM login: 0 not started, 1 logging in (TencentImHelper). */
    public static final LoginState loginState = new LoginState();

    public static class LoginState {
        private volatile int state;

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
