// Stand-in for the app's own API server (the "sneaker" endpoints of
// com.callalin.network.SneakerService): an in-memory HTTP server on 127.0.0.1 that answers every
// POST with the envelope {"code":0,"msg":"ok","data":...} or {"code":<error>,"msg":<reason>}, and
// serves uploaded files by GET.
package whisperserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WhisperServer {
    /** Port of the app's default base URL (config.UrlConfig). */
    public static final int DEFAULT_PORT = 8089;

    private final ServerState state = new ServerState();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile boolean printCodes;

    private WhisperServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "whisperserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // Endpoint groups: each registers its own routes.
        AccountRoutes.register(this);
        UploadRoutes.register(this);
        PushRoutes.register(this);
        BottleRoutes.register(this);
        MeRoutes.register(this);
        ChatRoutes.register(this);
        MoneyRoutes.register(this);
        SocialRoutes.register(this);
        // The operator's H5 mini-game: its info, and a page of this server standing in for the game.
        state.putFile("game/index.html", "<html><title>Game</title></html>".getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
        route("sneaker/auth/game/h5/info.do", (body, ctx) -> {
            JsonObject game = new JsonObject();
            game.addProperty("platformName", "Dianwan");
            game.addProperty("contactType", "email");
            game.addProperty("contactInfo", "games@example.com");
            game.addProperty("webUrl", fileUrl("game/index.html"));
            return game;
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static WhisperServer start(int port) {
        try {
            WhisperServer server = new WhisperServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("whisperserver: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        WhisperServer server = start(port);
        server.printCodes = true;
        System.out.println("whisperserver listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public ServerState state() {
        return state;
    }

    public Gson gson() {
        return gson;
    }

    /** The check code pending for the account (what the user would have received), or null. */
    public String lastCheckCode(String account) {
        return state.lastCheckCode(account);
    }

    /** Called when a check code is "sent"; started from main, the code is printed. */
    void codeSent(String account, String code) {
        if (printCodes) {
            System.out.println("check code for " + account + ": " + code);
        }
    }

    /**
     * Registers a POST endpoint. The path may be written with or without a leading slash. Paths
     * under "sneaker/auth/" need a live session: the request is authenticated before the handler
     * runs.
     */
    public void route(String path, Route handler) {
        if (routes.putIfAbsent(normalize(path), handler) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /** Absolute URL of a file stored with ServerState.putFile. */
    public String fileUrl(String path) {
        return baseUrl() + normalize(path);
    }

    static String normalize(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static boolean needsSession(String path) {
        return path.startsWith("sneaker/auth/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            String method = ex.getRequestMethod();
            if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, path, "HEAD".equals(method));
            } else if ("POST".equals(method)) {
                serveApi(ex, path);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8), false);
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path, boolean headOnly) throws IOException {
        ServerState.StoredFile f = state.file(path);
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), headOnly);
        } else {
            send(ex, 200, f.contentType, f.data, headOnly);
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        int status = 200;
        JsonObject envelope;
        if (route == null) {
            status = 404;
            envelope = error(ApiError.NO_SUCH_ENDPOINT, "No such endpoint: /" + path);
        } else {
            try {
                JsonObject body = readBody(ex);
                Session ctx = new Session(this, path, body);
                Object data;
                synchronized (state) {
                    if (needsSession(path)) {
                        ctx.user();
                    }
                    data = route.handle(body, ctx);
                }
                envelope = new JsonObject();
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "ok");
                if (data != null) {
                    envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                }
            } catch (ApiError e) {
                envelope = error(e.code(), e.getMessage());
            } catch (RuntimeException e) {
                System.err.println("whisperserver: /" + path + " failed");
                e.printStackTrace();
                status = 500;
                envelope = error(ApiError.INTERNAL, "Internal server error");
            }
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), false);
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (Multipart.isMultipart(type)) {
                return Multipart.parse(type, in.readAllBytes());
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                throw new ApiError(ApiError.BAD_REQUEST, "The request body must be a JSON object");
            }
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "The request body is not valid JSON");
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data, boolean headOnly) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (headOnly) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
