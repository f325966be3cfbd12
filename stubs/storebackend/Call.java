// Part of the backend replacement for the store app's server: one HTTP request as a route sees it.
package storebackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** One request: method, relative path, query parameters, body and headers, plus the envelope helpers. */
public final class Call {
    private final String method;
    private final String path;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final byte[] rawBody;
    private final Headers headers;
    private final String defaultHost;
    private JsonObject body;

    Call(HttpExchange exchange, String defaultHost) throws IOException {
        this(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                readAll(exchange.getRequestBody()), exchange.getRequestHeaders(), defaultHost);
    }

    /** A request made inside the server (raw path and query as in a URL). */
    Call(String method, String rawPath, String rawQuery, byte[] body, Headers headers, String defaultHost) {
        this.headers = headers;
        this.defaultHost = defaultHost;
        this.method = method.toUpperCase();
        this.path = decode(rawPath == null ? "" : rawPath.replaceFirst("^/+", "").replace("+", "%2B"));
        String q = rawQuery;
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!query.containsKey(name)) {
                    query.put(name, value);
                }
            }
        }
        this.rawBody = body;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String method() {
        return method;
    }

    /** Relative path, no leading slash, as requested. */
    public String path() {
        return path;
    }

    /** URL-decoded query parameter (name matched case-insensitively) or null. */
    public String query(String name) {
        return query.get(name);
    }

    /** Parsed JSON body of a POST; an empty object if there is none or it is not a JSON object. */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            if (rawBody.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(rawBody, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: stays empty
                }
            }
        }
        return body;
    }

    public byte[] rawBody() {
        return rawBody;
    }

    /** Request header or null (case-insensitive). */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The Host header, e.g. "127.0.0.1:43123". */
    public String host() {
        String h = header("Host");
        return h == null || h.isEmpty() ? defaultHost : h;
    }

    /** {STATUS_CODE:200, MESSAGE:"Success", RESPONSE:response}. */
    public static Map<String, Object> ok(Object response) {
        return reply(200, "Success", response);
    }

    /** Any STATUS_CODE; the HTTP status stays 200. A null response leaves RESPONSE out. */
    public static Map<String, Object> reply(int code, String message, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("STATUS_CODE", code);
        m.put("MESSAGE", message);
        if (response != null) {
            m.put("RESPONSE", response);
        }
        return m;
    }

    /** A text/html reply. */
    public static Object html(String html) {
        return new Html(html);
    }

    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }
}
