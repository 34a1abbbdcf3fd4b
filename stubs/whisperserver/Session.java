// Stand-in for the app's own API server (part of the local whisperserver): the context of one
// request (its path, JSON body and, once authenticated, the signed-in user).
package whisperserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Session {
    private final WhisperServer server;
    private final String path;
    private final JsonObject body;
    private ServerState.User user;

    Session(WhisperServer server, String path, JsonObject body) {
        this.server = server;
        this.path = path;
        this.body = body;
    }

    public WhisperServer server() {
        return server;
    }

    public ServerState state() {
        return server.state();
    }

    /** Route path without a leading slash, e.g. "sneaker/code/send.do". */
    public String path() {
        return path;
    }

    public JsonObject body() {
        return body;
    }

    /**
     * The user named by the request's uid + sessionKey (every ApiRequest carries both).
     * Throws ApiError(-1005) when they do not name a live session.
     */
    public ServerState.User user() {
        if (user == null) {
            user = state().authenticate(getLong("uid", 0L), string("sessionKey"));
        }
        return user;
    }

    public long uid() {
        return user().uid;
    }

    /** The field as a string, or null when absent or JSON null. */
    public String string(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " must be a plain value");
        }
        return e.getAsString();
    }

    /** The trimmed field; ApiError(-1000) when it is missing or blank. */
    public String requireString(String name) {
        String s = string(name);
        if (s == null || s.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " is required");
        }
        return s.trim();
    }

    public int getInt(String name, int def) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " must be a whole number");
        }
    }

    public long getLong(String name, long def) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " must be a whole number");
        }
    }

    public boolean getBoolean(String name, boolean def) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " must be true or false");
        }
        return e.getAsBoolean();
    }
}
