// Part of the backend replacement for the store app's server: the HTTP server, routing, token check and seed data.
package storebackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small stand-in for the store app's backend on loopback: JSON envelope {STATUS_CODE, MESSAGE, RESPONSE},
 * session tokens from api/Session/GetToken, STATUS_CODE 403 without a valid Token header, 400 on bad input.
 * Every answer is computed from the seed data and the in-memory state.
 */
public final class StoreServer {
    /** Paths (lower case) served without the Token check: the token request itself, the multipart uploads the
     * app sends without a token, and the pages the app opens in a WebView. */
    private static final Set<String> NO_TOKEN = new HashSet<>(Arrays.asList(
            "api/session/gettoken", "api/businessdetails/addbizphotos", "api/listingpage/editimagecuratedlist",
            "about_us", "privacy_policy", "terms_conditions", "help"));
    private static final String NO_TOKEN_PREFIX = "onlinepayorder/";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StoreServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        JsonArray seedUsers = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement u : seedUsers) {
            JsonObject copy = u.getAsJsonObject().deepCopy();
            users.put(copy.get("userid").getAsInt(), copy);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Port 0 = a free port; dataFile null = the classpath resource /storebackend/seed.json. Binds 127.0.0.1 only. */
    public static StoreServer start(int port, File dataFile) throws IOException {
        StoreServer s = new StoreServer(port, loadSeed(dataFile));
        AccountApi.register(s, ShopApi.register(s));
        CatalogApi.register(s);
        BusinessApi.register(s);
        s.http.createContext("/media/", MediaApi::serve);
        s.http.start();
        return s;
    }

    private static JsonObject loadSeed(File dataFile) throws IOException {
        InputStream in = dataFile != null ? new FileInputStream(dataFile)
                : StoreServer.class.getResourceAsStream("/storebackend/seed.json");
        if (in == null) {
            throw new IOException("seed data /storebackend/seed.json not found on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The loaded seed data (read-only). */
    public JsonObject seed() {
        return seed;
    }

    /** method "GET"/"POST"; path relative without leading slash, matched case-insensitively. A path ending in
     * "*" matches every path that starts with the part before it. */
    public void route(String method, String path, Route r) {
        String key = method.toUpperCase(Locale.ROOT) + " " + normalise(path);
        if (key.endsWith("*")) {
            prefixRoutes.put(key.substring(0, key.length() - 1), r);
        } else {
            routes.put(key, r);
        }
    }

    /** The user record or null. */
    public JsonObject user(String userId) {
        if (userId == null) {
            return null;
        }
        try {
            synchronized (users) {
                return users.get(Integer.parseInt(userId.trim()));
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Runs a registered GET route inside the server, e.g. internal("api/UserDashboard/UserLikeBizList", "userid=7"),
     * and returns its JSON reply, or null when no such route answers.
     */
    JsonObject internal(String path, String rawQuery) {
        Route r = find("GET", normalise(path));
        if (r == null) {
            return null;
        }
        try {
            Call c = new Call("GET", path, rawQuery, new byte[0], new com.sun.net.httpserver.Headers(), "127.0.0.1:" + port());
            JsonElement e = gson.toJsonTree(r.handle(c));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The live user records by id (guests included); lock on the map while iterating. */
    Map<Integer, JsonObject> users() {
        return users;
    }

    /** Issues a random session token valid for validityMs. */
    String issueToken(long validityMs) {
        byte[] b = new byte[18];
        random.nextBytes(b);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        long now = System.currentTimeMillis();
        tokens.values().removeIf(exp -> exp < now);
        tokens.put(token, now + validityMs);
        return token;
    }

    private boolean validToken(String token) {
        Long exp = token == null ? null : tokens.get(token.trim());
        return exp != null && exp > System.currentTimeMillis();
    }

    private static String normalise(String path) {
        return path.replaceAll("/{2,}", "/").replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
    }

    private Route find(String method, String path) {
        Route r = routes.get(method + " " + path);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if ((method + " " + path).startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Call call = new Call(ex, "127.0.0.1:" + port());
            String path = normalise(call.path());
            String method = call.method().equals("HEAD") ? "GET" : call.method();
            Route route = find(method, path);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        gson.toJson(Call.reply(404, "Not found: " + call.path(), null)));
                return;
            }
            Object result;
            if (!NO_TOKEN.contains(path) && !path.startsWith(NO_TOKEN_PREFIX) && !validToken(call.header("Token"))) {
                result = Call.reply(403, "Token expired", null);
            } else {
                try {
                    synchronized (this) {
                        result = route.handle(call);
                    }
                } catch (BadRequest e) {
                    result = Call.reply(400, e.getMessage(), null);
                } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
                    result = Call.reply(400, "Bad input: " + e.getMessage(), null);
                }
            }
            if (result instanceof Call.Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Call.Html) result).text);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(Call.reply(0, "Server error: " + e, null)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** args: port [dataFile]. Prints the base URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StoreServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println(s.baseUrl());
    }
}
