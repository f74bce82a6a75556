// Stand-in plumbing shared by the local replacements of the app's outside servers (payment links, Pay Just Now,
// ReceiptHero, POS backend, terminal status): a JDK HttpServer on 127.0.0.1 with routing and JSON helpers.
package servers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One HTTP server: routes (method + path pattern) to handlers, answers JSON. */
public abstract class HttpBase {

    protected static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What a handler answers: an HTTP status and a JSON body (null for none), or a plain-text body. */
    public static final class Reply {
        final int status;
        final JsonElement body;
        final String text;
        public Reply(int status, JsonElement body) { this(status, body, null); }
        private Reply(int status, JsonElement body, String text) { this.status = status; this.body = body; this.text = text; }
        /** A plain-text answer, not JSON (as a proxy or a failing server in front of the API gives). */
        public static Reply text(int status, String text) { return new Reply(status, null, text); }
    }

    /** Thrown by a handler to answer an error at once. */
    public static final class Fail extends RuntimeException {
        final Reply reply;
        public Fail(int status, JsonElement body) { super("HTTP " + status); this.reply = new Reply(status, body); }
    }

    /** One request as the handlers see it. */
    public static final class Req {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final List<String> groups = new ArrayList<>();
        private final byte[] rawBody;

        Req(HttpExchange exchange, byte[] rawBody) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.rawBody = rawBody;
        }

        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        public String group(int i) { return groups.get(i); }

        public String bodyText() { return new String(rawBody, StandardCharsets.UTF_8); }

        /** The body as a JSON object; a missing or malformed body answers 400. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(bodyText());
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, message("malformed JSON body"));
        }

        /** The token of an "Authorization: Bearer x" header, or null. */
        public String bearer() {
            String a = header("Authorization");
            if (a == null || !a.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            String t = a.substring(7).trim();
            return t.isEmpty() ? null : t;
        }
    }

    public interface Handler { Reply handle(Req req) throws Exception; }

    private static final class Route {
        final String method; final Pattern pattern; final Handler handler;
        Route(String method, String regex, Handler handler) {
            this.method = method; this.pattern = Pattern.compile(regex); this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    protected void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName());
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    /**
     * The address is plain HTTP on the loopback interface, so unlike the real hosted services,
     * which the app reaches over HTTPS, only a client on the same machine can reach it.
     */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            Req req = new Req(ex, in.readAllBytes());
            reply = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(req.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                for (int i = 1; i <= m.groupCount(); i++) {
                    req.groups.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                }
                reply = r.handler.handle(req);
                break;
            }
            if (reply == null) {
                reply = new Reply(pathKnown ? 405 : 404, message("no route for " + req.method + " " + req.path));
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            reply = new Reply(500, message(String.valueOf(e)));
        }
        byte[] bytes = reply.text != null ? reply.text.getBytes(StandardCharsets.UTF_8)
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (reply.text != null) ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        else if (reply.body != null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers ----

    public static Reply ok(JsonElement body) { return new Reply(200, body); }

    public static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A string member, or null when absent, null or blank. */
    public static String str(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    public static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static String isoUtc(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    public static long parseUtc(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            return f.parse(text).getTime();
        } catch (Exception e) {
            return Long.MIN_VALUE;
        }
    }

    /** Port to bind for a server whose URL may already be set in a system property. */
    public static int portFromProperty(String property) {
        String url = System.getProperty(property);
        if (url == null || url.isEmpty()) return 0;
        try {
            int port = java.net.URI.create(url).getPort();
            return Math.max(port, 0);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
