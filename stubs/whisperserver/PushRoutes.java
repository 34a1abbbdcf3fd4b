package whisperserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push registration: the device push token each user last registered.
 */
public final class PushRoutes {
    /** Push tokens by uid. */
    public static final class PushStore {
        public final Map<Long, String> tokens = new ConcurrentHashMap<>();
    }

    private PushRoutes() {
    }

    public static void register(WhisperServer server) {
        server.route("sneaker/auth/push/register.do", PushRoutes::registerPushInfo);
    }

    static Object registerPushInfo(JsonObject body, Session ctx) {
        String token = ctx.requireString("pushToken");
        ctx.state().store(PushStore.class, PushStore::new).tokens.put(ctx.uid(), token);
        return null;
    }
}
