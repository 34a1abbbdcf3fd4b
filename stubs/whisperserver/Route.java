// Stand-in for the app's own API server (part of the local whisperserver): one endpoint handler.
package whisperserver;

import com.google.gson.JsonObject;

/**
 * Handles one POST endpoint. The returned value becomes the envelope's {@code data} (a JsonElement,
 * a Map/List or any object Gson can serialize; null for no data). Throw {@link ApiError} to answer
 * an error. Handlers run while holding the {@link ServerState} lock.
 */
public interface Route {
    Object handle(JsonObject body, Session ctx);
}
