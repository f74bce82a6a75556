// Stand-in for the payment gateway server the app logs in to and sends card payments to (terminal login, TMS status, EMV configuration, key injection, firmware, transactions, lists, logs), on 127.0.0.1.
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sunmi.paylib.StandInCrypto;

/**
 * A small working gateway. Terminals, their merchants, the cards the issuer knows, the keys and the EMV
 * configuration come from a JSON data file (stubs/gateway/terminals.json, see the README); everything
 * else is computed from the requests and kept in memory for the life of the server: access tokens,
 * what each terminal has confirmed (configuration, keys, firmware), the transactions and the uploaded
 * logs.
 *
 * <ul>
 * <li>POST /v/1/terminal-login {serialNumber, pin} with x-api-key: checks both against the data file and
 * issues an access token that expires after "tokenLifetimeSeconds". Every other call but GET /ping
 * needs "Authorization: Bearer token": 401 when the token is unknown or expired, 403 when the path
 * names another terminal.</li>
 * <li>TMS: POST v/1/tms/status/{sn}; GET /v/1/tms/tmk/test-tmk (the terminal's "testTmk");
 * GET v/1/tms/config/{sn} and PUT v/1/tms/config/confirm/{sn}/{id}; GET v/1/tms/firmware/{sn} and
 * PUT v/1/tms/firmware/confirm/{sn}; POST v/2/tms/rki/{sn} and v/2/tms/rki/{sn}/confirm. The keys
 * are DUKPT initial keys derived from "bdk", sent as TR-31 blocks under the TMK the terminal holds;
 * the same BDK then reads the card data and PIN blocks.</li>
 * <li>Transactions: POST v/1/transactions (sale, GatewayRules), v/1/transactions/{id}/pin (single tap
 * and PIN), /{id}/confirm, /{id}/sign, /{id}/reverse, v/1/transactions/reverse?referenceId=,
 * /{id}/void, /{id}/refund (card present), /v/1/transactions/{id}/cnp-refund and
 * /v/1/transactions/{id}/refund-balance; GET /v/1/transactions (list and search, or one by
 * transaction-id), newest first.</li>
 * <li>POST v/1/logs: keeps the entries.</li>
 * </ul>
 * Start: {@code main(port, dataFile)}, or {@code new GatewayServer(dataFile).start(port)} (0 = any free port).
 */
public final class GatewayServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY_MS = 24L * 3600 * 1000;

    private final JsonObject data;
    private final Map<String, JsonObject> terminals = new LinkedHashMap<>();
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> cards = new HashMap<>();
    private final byte[] bdk;
    private final byte[] issuerKey;

    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, TerminalState> states = new HashMap<>();
    private final Map<String, Txn> txns = new LinkedHashMap<>();
    private volatile boolean issuerLate;
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<String> handled = new ArrayList<>();

    private HttpServer server;
    private ExecutorService executor;

    private static final class Token {
        String serial;
        long expiresAt;
    }

    private static final class TerminalState {
        byte[] tmk;
        String confirmedConfigId;
        boolean firmwareConfirmed;
        String rkiId;
        Map<String, String> rkiChecks;      // key id -> KCV
        byte[] dataKsn;                      // initial KSNs of the confirmed keys
        byte[] pinKsn;
        boolean rkiConfirmed;
        int stan;
        JsonObject app;
    }

    /** One stored transaction (sale or refund) and everything said about it since. */
    static final class Txn {
        String id;
        String referenceId;
        String serial;
        String merchantId;
        String transactionType;        // goods_and_services, goods_and_services_with_cashback, refund
        long typeCode;
        String result;                 // approved, declined, approved_confirmed, reversed, voided, pending
        String responseCode;
        long amount;
        long otherAmount;
        String currency;
        String pan;
        String cardholderName;
        String aid;
        String appName;
        String entryMode;
        String cvm;
        String tvr;
        String tsi;
        String rrn;
        String stan;
        String approvalCode;
        String issuerTerminalData;
        String chargeMethod;
        String originalTransactionId;
        Date created;
        Date modified;
        long responseTime;
        Map<String, Object> posData;
        String signature;
        String reversalReason;
    }

    public GatewayServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            merchants.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("terminals")) {
            terminals.put(e.getAsJsonObject().get("serialNumber").getAsString(), e.getAsJsonObject());
        }
        if (data.has("cards")) {
            for (JsonElement e : data.getAsJsonArray("cards")) {
                Map<String, Object> c = GSON.fromJson(e, new TypeToken<Map<String, Object>>() { }.getType());
                cards.put((String) c.get("pan"), c);
            }
        }
        bdk = StandInCrypto.unhex(data.get("bdk").getAsString());
        issuerKey = StandInCrypto.unhex(data.get("issuerKey").getAsString());
    }

    /** Listens on 127.0.0.1:port (0: a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/gateway/terminals.json");
        int bound = new GatewayServer(file).start(port);
        System.out.println("Gateway stand-in on http://127.0.0.1:" + bound + "/ (data: " + file.toAbsolutePath() + ")");
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    /** An answer: status and JSON body. */
    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Request {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        JsonElement body;
        String authorization;
        String apiKey;
        Token token;
        Matcher m;
    }

    private interface Route {
        Reply run(Request r);
    }

    private final List<Object[]> routes = List.of(
            new Object[]{"POST", "/v/1/terminal-login", false, (Route) this::login},
            new Object[]{"GET", "/ping", false, (Route) this::ping},
            new Object[]{"POST", "/v/1/tms/status/([^/]+)", true, (Route) this::status},
            new Object[]{"GET", "/v/1/tms/tmk/test-tmk", true, (Route) this::testTmk},
            new Object[]{"GET", "/v/1/tms/config/([^/]+)", true, (Route) this::emvConfig},
            new Object[]{"PUT", "/v/1/tms/config/confirm/([^/]+)/([^/]+)", true, (Route) this::confirmConfig},
            new Object[]{"GET", "/v/1/tms/firmware/([^/]+)", true, (Route) this::firmware},
            new Object[]{"PUT", "/v/1/tms/firmware/confirm/([^/]+)", true, (Route) this::confirmFirmware},
            new Object[]{"POST", "/v/2/tms/rki/([^/]+)", true, (Route) this::rki},
            new Object[]{"POST", "/v/2/tms/rki/([^/]+)/confirm", true, (Route) this::confirmRki},
            new Object[]{"POST", "/v/1/logs", true, (Route) this::uploadLogs},
            new Object[]{"POST", "/v/1/transactions", true, (Route) this::sale},
            new Object[]{"POST", "/v/1/transactions/reverse", true, (Route) this::reverseByReference},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/pin", true, (Route) this::singleTapPin},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/confirm", true, (Route) this::confirm},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/sign", true, (Route) this::sign},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/reverse", true, (Route) this::reverse},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/void", true, (Route) this::voidTxn},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/refund", true, (Route) this::cardRefund},
            new Object[]{"POST", "/v/1/transactions/([^/]+)/cnp-refund", true, (Route) this::cnpRefund},
            new Object[]{"GET", "/v/1/transactions/([^/]+)/refund-balance", true, (Route) this::refundBalance},
            new Object[]{"GET", "/v/1/transactions", true, (Route) this::list});

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    if (kv.isEmpty()) continue;
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                    r.query.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            r.apiKey = ex.getRequestHeaders().getFirst("x-api-key");
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                r.body = text.isBlank() ? null : JsonParser.parseString(text);
            }
            reply = route(r);
            synchronized (this) {
                handled.add(r.method + " " + r.path + " " + reply.status);
            }
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e);
        }
        byte[] out = (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(Request r) {
        boolean pathKnown = false;
        for (Object[] route : routes) {
            Matcher m = Pattern.compile((String) route[1]).matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route[0].equals(r.method)) continue;
            r.m = m;
            synchronized (this) {
                if ((Boolean) route[2]) {
                    Reply denied = authenticate(r);
                    if (denied != null) return denied;
                }
                return ((Route) route[3]).run(r);
            }
        }
        return pathKnown ? error(405, "Method not allowed") : error(404, "No such endpoint: " + r.method + " " + r.path);
    }

    private Reply authenticate(Request r) {
        if (r.authorization == null || !r.authorization.startsWith("Bearer ")) return error(401, "Missing access token");
        Token t = tokens.get(r.authorization.substring(7).trim());
        if (t == null) return error(401, "Unknown access token");
        if (System.currentTimeMillis() >= t.expiresAt) {
            tokens.remove(r.authorization.substring(7).trim());
            return error(401, "Access token expired");
        }
        r.token = t;
        // Paths that name a terminal must name the one the token was issued to.
        if (r.path.startsWith("/v/1/tms/") || r.path.startsWith("/v/2/tms/")) {
            if (r.m.groupCount() >= 1 && !r.path.contains("/tmk/") && !r.m.group(1).equals(t.serial)) {
                return error(403, "Terminal " + r.m.group(1) + " is not the one logged in");
            }
        }
        return null;
    }

    /** Error body: the gateway's ServerError, plus the status envelope some clients read. */
    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorRef", "GW-" + status + "-" + GatewayCrypto.randomHex(4));
        o.addProperty("message", message);
        JsonObject resp = new JsonObject();
        resp.addProperty("status", status);
        resp.addProperty("prompt", message);
        resp.addProperty("message", message);
        o.add("response", resp);
        return new Reply(status, o);
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    // ---- formats ------------------------------------------------------------------------------

    static String format(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String iso(Date d) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", d);
    }

    /** The creation dates of the lists and the server time of the status, as the app parses them. */
    static String isoLong(Date d) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", d);
    }

    /** "yyyy-MM-ddTHH:mm:ss" and whatever follows, read as UTC; null when not a date. */
    static Date parseQueryDate(String s) {
        if (s == null || s.length() < 19) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(s.substring(0, 19));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String sha256(byte[] b) {
        try {
            return StandInCrypto.hex(MessageDigest.getInstance("SHA-256").digest(b)).toLowerCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private TerminalState state(String serial) {
        return states.computeIfAbsent(serial, s -> new TerminalState());
    }

    private JsonObject merchantOf(String serial) {
        return merchants.get(terminals.get(serial).get("merchantId").getAsString());
    }

    private Map<String, Object> limitsOf(String serial) {
        JsonObject m = merchantOf(serial);
        return m.has("limits") ? GSON.fromJson(m.get("limits"), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
    }

    private String currencyOf(String serial) {
        return str(merchantOf(serial), "currency");
    }

    static String display(long minor, String currency) {
        return currency + " " + String.format(Locale.ROOT, "%d.%02d", minor / 100, Math.abs(minor % 100));
    }

    // ---- login, ping --------------------------------------------------------------------------

    private Reply login(Request r) {
        if (r.apiKey == null || !r.apiKey.equals(str(data, "apiKey"))) return error(401, "Invalid API key");
        JsonObject b = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        String serial = str(b, "serialNumber");
        JsonObject terminal = serial == null ? null : terminals.get(serial);
        if (terminal == null || !str(terminal, "pin").equals(str(b, "pin"))) {
            return error(401, "Unknown terminal or wrong activation PIN");
        }
        long lifetime = data.has("tokenLifetimeSeconds") ? data.get("tokenLifetimeSeconds").getAsLong() : 3600;
        Token t = new Token();
        t.serial = serial;
        t.expiresAt = System.currentTimeMillis() + lifetime * 1000;
        String access = GatewayCrypto.randomHex(24);
        tokens.put(access, t);
        JsonObject o = new JsonObject();
        o.addProperty("id_token", GatewayCrypto.randomHex(24));
        o.addProperty("access_token", access);
        o.addProperty("expires_at", iso(new Date(t.expiresAt)));
        return ok(o);
    }

    private Reply ping(Request r) {
        // A ping over a real network never answers within the same millisecond, and the app rates a
        // measured 0 ms as no signal; answering on this machine, wait a little as a network would.
        try { Thread.sleep(3); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("serverDateTime", iso(new Date()));
        return ok(o);
    }

    // ---- TMS ----------------------------------------------------------------------------------

    /** The EMV bundle of the data file as the terminal stores it, and its id. */
    private String[] emvBundle() {
        String json = GSON.toJson(data.get("emvConfig"));
        String sha = sha256(json.getBytes(StandardCharsets.UTF_8));
        return new String[]{json, "cfg-" + sha.substring(0, 16), sha};
    }

    private boolean firmwareRequired(String serial) {
        JsonObject t = terminals.get(serial);
        return t.has("firmwareUpdateRequired") && t.get("firmwareUpdateRequired").getAsBoolean() && !state(serial).firmwareConfirmed;
    }

    private JsonObject terminalStatus(String serial) {
        TerminalState st = state(serial);
        JsonObject o = new JsonObject();
        o.addProperty("configRequired", !emvBundle()[1].equals(st.confirmedConfigId));
        o.addProperty("rkiRequired", !st.rkiConfirmed);
        o.addProperty("firmwareUpdateRequired", firmwareRequired(serial));
        o.addProperty("appUpdateRequired", false);
        o.addProperty("loadedConfigSha256", st.confirmedConfigId == null ? null : emvBundle()[2]);
        return o;
    }

    private Reply status(Request r) {
        String serial = r.m.group(1);
        JsonObject b = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        if (b.has("app") && b.get("app").isJsonObject()) state(serial).app = b.getAsJsonObject("app");
        JsonObject o = terminalStatus(serial);
        o.remove("loadedConfigSha256");
        JsonObject merchant = merchantOf(serial).deepCopy();
        merchant.remove("limits");
        merchant.remove("mid");
        o.add("merchant", merchant);
        Date now = new Date();
        o.addProperty("serverDateTime", isoLong(now));
        o.addProperty("incorrectDateTimeOrZone", wrongClock(str(b, "terminalDateTime"), str(b, "terminalTimeZone"), str(merchant, "timeZone"), now));
        return ok(o);
    }

    /** More than five minutes off, or a zone whose offset differs from the merchant's. */
    static boolean wrongClock(String terminalDateTime, String zone, String merchantZone, Date now) {
        if (terminalDateTime == null || zone == null) return false;
        TimeZone tz = TimeZone.getTimeZone(zone);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);
        f.setTimeZone(tz);
        try {
            if (Math.abs(f.parse(terminalDateTime).getTime() - now.getTime()) > 5 * 60 * 1000) return true;
        } catch (ParseException e) {
            return true;
        }
        return merchantZone != null && tz.getOffset(now.getTime()) != TimeZone.getTimeZone(merchantZone).getOffset(now.getTime());
    }

    private Reply testTmk(Request r) {
        String hex = str(terminals.get(r.token.serial), "testTmk");
        if (hex == null) return error(404, "No test TMK for terminal " + r.token.serial);
        state(r.token.serial).tmk = StandInCrypto.unhex(hex);
        JsonObject o = new JsonObject();
        o.addProperty("exiTestTmk", hex);
        return ok(o);
    }

    private Reply emvConfig(Request r) {
        String[] bundle = emvBundle();
        JsonObject item = new JsonObject();
        item.addProperty("id", bundle[1] + "-emv");
        item.addProperty("name", "emv");
        item.addProperty("base64Content", Base64.getEncoder().encodeToString(bundle[0].getBytes(StandardCharsets.UTF_8)));
        item.addProperty("sha256Checksum", bundle[2]);
        item.addProperty("terminalConfigId", bundle[1]);
        JsonObject o = new JsonObject();
        o.addProperty("id", bundle[1]);
        JsonArray content = new JsonArray();
        content.add(item);
        if (data.has("receiptHeroKey")) {
            // The eReceipt service's API key travels as one more configuration entry.
            JsonObject key = new JsonObject();
            key.addProperty("x-api-key", data.get("receiptHeroKey").getAsString());
            byte[] keyJson = GSON.toJson(key).getBytes(StandardCharsets.UTF_8);
            JsonObject receiptHero = new JsonObject();
            receiptHero.addProperty("id", bundle[1] + "-receipthero");
            receiptHero.addProperty("name", "receipthero.io");
            receiptHero.addProperty("base64Content", Base64.getEncoder().encodeToString(keyJson));
            receiptHero.addProperty("sha256Checksum", sha256(keyJson));
            receiptHero.addProperty("terminalConfigId", bundle[1]);
            content.add(receiptHero);
        }
        o.add("content", content);
        return ok(o);
    }

    private Reply confirmConfig(Request r) {
        String id = r.m.group(2);
        if (!id.equals(emvBundle()[1])) return error(409, "Configuration " + id + " is not the current one");
        state(r.m.group(1)).confirmedConfigId = id;
        JsonObject o = new JsonObject();
        o.addProperty("terminalConfigId", id);
        o.addProperty("status", "confirmed");
        return ok(o);
    }

    private Reply firmware(Request r) {
        JsonObject t = terminals.get(r.m.group(1));
        return ok(firmwareRequired(r.m.group(1)) && t.has("firmware") ? t.getAsJsonArray("firmware") : new JsonArray());
    }

    private Reply confirmFirmware(Request r) {
        JsonObject t = terminals.get(r.m.group(1));
        Map<String, String> expected = new HashMap<>();
        if (t.has("firmware")) {
            for (JsonElement e : t.getAsJsonArray("firmware")) expected.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "sha256Checksum"));
        }
        JsonArray confirmations = r.body == null ? new JsonArray() : r.body.getAsJsonObject().getAsJsonArray("fileInstallationConfirmations");
        Map<String, String> got = new HashMap<>();
        for (JsonElement e : confirmations) got.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "sha256Checksum"));
        if (!got.equals(expected)) return error(409, "The installed files are not the ones sent");
        state(r.m.group(1)).firmwareConfirmed = true;
        JsonObject o = new JsonObject();
        o.addProperty("status", "confirmed");
        return ok(o);
    }

    /** The initial KSN of one of the terminal's keys: key set id of the BDK, then a device id. */
    private byte[] initialKsn(String serial, String usage) {
        byte[] id = StandInCrypto.unhex(sha256((serial + "/" + usage).getBytes(StandardCharsets.UTF_8)).substring(0, 10));
        byte[] ksn = new byte[10];
        System.arraycopy(StandInCrypto.unhex(data.get("keySetId").getAsString()), 0, ksn, 0, 3);
        System.arraycopy(id, 0, ksn, 3, 5);
        return StandInCrypto.withCounter(ksn, 0);
    }

    private Reply rki(Request r) {
        String serial = r.m.group(1);
        TerminalState st = state(serial);
        // The TMK the terminal holds: its "tmk" in the data file, else the test TMK it was given.
        String known = str(terminals.get(serial), "tmk") != null ? str(terminals.get(serial), "tmk") : str(terminals.get(serial), "testTmk");
        if (st.tmk == null && known != null) st.tmk = StandInCrypto.unhex(known);
        if (st.tmk == null) return error(409, "No TMK is known for terminal " + serial);
        String tmkKcv = GatewayCrypto.kcvHex(st.tmk);
        String sent = r.body == null ? null : str(r.body.getAsJsonObject(), "tmkKcv");
        if (sent != null && !sent.isEmpty() && !tmkKcv.startsWith(sent.toUpperCase(Locale.ROOT).substring(0, Math.min(6, sent.length())))) {
            return error(409, "The terminal's TMK (KCV " + sent + ") is not the one issued");
        }
        JsonObject o = new JsonObject();
        st.rkiId = UUID.randomUUID().toString();
        st.rkiChecks = new LinkedHashMap<>();
        o.addProperty("id", st.rkiId);
        o.addProperty("method", "TR-31");
        JsonArray keys = new JsonArray();
        for (String[] k : new String[][]{{"DATA", "1"}, {"PIN", "2"}}) {
            byte[] ksn = initialKsn(serial, k[0]);
            byte[] ipek = GatewayCrypto.ipek(bdk, ksn);
            String keyId = UUID.randomUUID().toString();
            st.rkiChecks.put(keyId, GatewayCrypto.kcvHex(ipek));
            JsonObject key = new JsonObject();
            key.addProperty("id", keyId);
            key.addProperty("check", GatewayCrypto.kcvHex(ipek));
            key.addProperty("encoding", "ascii");
            key.addProperty("format", "TR-31");
            key.addProperty("identifier", StandInCrypto.hex(ksn));
            key.addProperty("key", GatewayCrypto.wrapTr31(ipek, ksn, st.tmk));
            key.addProperty("type", "DUKPT");
            key.addProperty("usage", k[0]);
            JsonObject meta = new JsonObject();
            meta.addProperty("tmkSlot", "0");
            meta.addProperty("tmkKcv", tmkKcv);
            meta.addProperty("slot", k[1]);
            key.add("metaData", meta);
            keys.add(key);
        }
        o.add("keys", keys);
        return ok(o);
    }

    private Reply confirmRki(Request r) {
        String serial = r.m.group(1);
        TerminalState st = state(serial);
        JsonObject b = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        if (st.rkiId == null || !st.rkiId.equals(str(b, "id"))) return error(409, "No such key injection");
        Map<String, String> checks = GSON.fromJson(b.get("keyChecks"), new TypeToken<Map<String, String>>() { }.getType());
        for (Map.Entry<String, String> e : st.rkiChecks.entrySet()) {
            String got = checks == null ? null : checks.get(e.getKey());
            if (got == null || got.length() < 6 || !e.getValue().equalsIgnoreCase(got.substring(0, 6))) {
                return error(409, "Key check value of key " + e.getKey() + " does not match");
            }
        }
        st.rkiConfirmed = true;
        st.dataKsn = initialKsn(serial, "DATA");
        st.pinKsn = initialKsn(serial, "PIN");
        JsonObject o = new JsonObject();
        o.addProperty("id", st.rkiId);
        o.addProperty("status", "confirmed");
        return ok(o);
    }

    private Reply uploadLogs(Request r) {
        int n = 0;
        if (r.body != null && r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject entry = e.getAsJsonObject().deepCopy();
                entry.addProperty("receivedFrom", r.token.serial);
                logs.add(entry);
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("received", n);
        o.addProperty("stored", logs.size());
        return ok(o);
    }

    /** Each request answered so far (but malformed ones), as "METHOD path status", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(handled);
    }

    /** Signs every terminal out, as an operator revoking the sessions does: their tokens get 401. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /**
     * While [late] holds, the issuer does not answer in time: each authorisation is stored and answered
     * "pending", and a repeat of it (same terminal and referenceId) is answered from that pending one.
     */
    public synchronized void issuerLate(boolean late) {
        issuerLate = late;
    }

    /** Gives a terminal a new activation PIN, as an operator resetting it does. */
    public synchronized void setPin(String serial, String pin) {
        terminals.get(serial).addProperty("pin", pin);
    }

    /** The log entries uploaded so far. */
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    // ---- card data ----------------------------------------------------------------------------

    /** The card data of a request: decrypted with the terminal's data key, or an error reply. */
    private Object readCard(String serial, JsonObject body) {
        TerminalState st = state(serial);
        JsonObject ctd = body.has("cardTransactionData") ? body.getAsJsonObject("cardTransactionData") : null;
        String enc = str(ctd, "encData");
        String ksnHex = str(ctd, "ksnData");
        if (enc == null || ksnHex == null) return error(400, "No card data");
        if (!st.rkiConfirmed) return error(409, "The terminal has no confirmed keys");
        byte[] ksn = StandInCrypto.unhex(ksnHex);
        if (ksn.length != 10 || !java.util.Arrays.equals(StandInCrypto.withCounter(ksn, 0), st.dataKsn)) {
            return error(400, "The card data was not encrypted with a key of this terminal");
        }
        byte[] encBytes = StandInCrypto.unhex(enc);
        if (encBytes.length == 0 || encBytes.length % 8 != 0) return error(400, "Malformed card data");
        Map<String, String> tags = GatewayCrypto.parseTlv(GatewayCrypto.decryptData(GatewayCrypto.ipek(bdk, ksn), ksn, encBytes));
        GatewayRules.Card card = GatewayRules.read(tags);
        if (card.pan == null) return error(400, "The card data cannot be read");
        return card;
    }

    /** The PIN of the request's PIN block, "" when none was sent, null when it cannot be read. */
    private String readPin(String serial, JsonObject body, String pan) {
        JsonObject ctd = body.getAsJsonObject("cardTransactionData");
        String encPin = str(ctd, "encPin");
        String ksnHex = str(ctd, "ksnPin");
        if (encPin == null || ksnHex == null) return "";
        byte[] ksn = StandInCrypto.unhex(ksnHex);
        if (ksn.length != 10 || !java.util.Arrays.equals(StandInCrypto.withCounter(ksn, 0), state(serial).pinKsn)) return null;
        return GatewayCrypto.decryptPin(GatewayCrypto.ipek(bdk, ksn), ksn, StandInCrypto.unhex(encPin), pan);
    }

    private static String scheme(String pan, String aid) {
        if (aid != null && aid.startsWith("A000000003")) return "visa";
        if (aid != null && aid.startsWith("A000000004")) return "mastercard";
        if (aid != null && aid.startsWith("A000000025")) return "amex";
        if (pan.startsWith("4")) return "visa";
        if (pan.startsWith("5") || pan.startsWith("2")) return "mastercard";
        if (pan.startsWith("34") || pan.startsWith("37")) return "amex";
        return "other";
    }

    private static String entryMode(String code) {
        switch (code) {
            case "05": return "chip";
            case "07": return "contactless";
            case "90": case "91": return "magnetic_stripe";
            case "80": return "fallback";
            default: return "unknown";
        }
    }

    private static String cvm(Map<String, String> tags, boolean pinSent) {
        String r = tags.get("9F34");
        if (pinSent) return "online_pin";
        if (r == null || r.length() < 2) return "none";
        int m = Integer.parseInt(r.substring(0, 2), 16) & 0x3F;
        if (m == 0x1E) return "signature";
        if (m == 0x01 || m == 0x03 || m == 0x04 || m == 0x05) return "offline_pin";
        if (m == 0x02) return "online_pin";
        return "none";
    }

    private static String ascii(String hex) {
        return hex == null ? null : new String(StandInCrypto.unhex(hex), StandardCharsets.ISO_8859_1).trim();
    }

    /** Fills a transaction from the card data and the request, and gives it its trace numbers. */
    private void fill(Txn t, String serial, JsonObject body, GatewayRules.Card c, String pin) {
        TerminalState st = state(serial);
        Map<String, String> tags = c.tags;
        t.serial = serial;
        t.merchantId = terminals.get(serial).get("merchantId").getAsString();
        t.referenceId = str(body, "referenceId");
        t.amount = c.amount;
        t.currency = currencyOf(serial);
        t.pan = c.pan;
        t.cardholderName = ascii(tags.get("5F20"));
        t.aid = tags.getOrDefault("4F", tags.getOrDefault("84", tags.get("9F06")));
        t.appName = ascii(tags.get("50"));
        t.entryMode = entryMode(c.entryMode);
        t.cvm = cvm(tags, pin != null && !pin.isEmpty());
        t.tvr = tags.get("95");
        t.tsi = tags.get("9B");
        st.stan = st.stan % 999999 + 1;
        t.stan = String.format("%06d", st.stan);
        Date now = new Date();
        t.rrn = format("yyDDDHH", now).substring(1) + t.stan;
        if (t.created == null) t.created = now;
        t.modified = now;
        t.chargeMethod = "card_present";
        if (body.has("posData") && body.get("posData").isJsonObject()) {
            t.posData = GSON.fromJson(body.get("posData"), new TypeToken<Map<String, Object>>() { }.getType());
        }
        if (body.has("app") && body.get("app").isJsonObject()) st.app = body.getAsJsonObject("app");
    }

    /** Sets the outcome of a code: result, approval code and the issuer data for the card. */
    private void decide(Txn t, String code, Map<String, String> tags) {
        t.responseCode = code;
        t.result = code.equals("00") ? "approved" : "declined";
        t.approvalCode = code.equals("00") ? String.format("%06d", Long.parseLong(GatewayCrypto.randomHex(3), 16) % 1000000) : null;
        String arc = StandInCrypto.hex(code.getBytes(StandardCharsets.US_ASCII));
        StringBuilder itd = new StringBuilder(StandInCrypto.hex(StandInCrypto.tlv("8A", arc)));
        if (t.approvalCode != null) itd.append(StandInCrypto.hex(StandInCrypto.tlv("89", StandInCrypto.hex(t.approvalCode.getBytes(StandardCharsets.US_ASCII)))));
        if (tags.get("9F26") != null && tags.get("9F26").length() == 16) {
            itd.append(StandInCrypto.hex(StandInCrypto.tlv("91", GatewayCrypto.arpc(issuerKey, tags.get("9F26"), code))));
        }
        if (code.equals("65")) itd.append(StandInCrypto.hex(StandInCrypto.tlv("DFCF50", "01")));
        t.issuerTerminalData = itd.toString();
    }

    private long spent(String pan) {
        long s = 0;
        for (Txn t : txns.values()) {
            if (!pan.equals(t.pan) || !isApproved(t)) continue;
            s += t.transactionType.equals("refund") ? -t.amount : t.amount;
        }
        return s;
    }

    private static boolean isApproved(Txn t) {
        return t.result.equals("approved") || t.result.equals("approved_confirmed");
    }

    private long refunded(Txn sale) {
        long s = 0;
        for (Txn t : txns.values()) {
            if (sale.id.equals(t.originalTransactionId) && isApproved(t)) s += t.amount;
        }
        return s;
    }

    private Reply authorise(Request r, Txn existing) {
        String serial = r.token.serial;
        JsonObject body = r.body.getAsJsonObject();
        Object read = readCard(serial, body);
        if (read instanceof Reply) return (Reply) read;
        GatewayRules.Card c = (GatewayRules.Card) read;
        String pin = readPin(serial, body, c.pan);
        if (pin == null) return error(400, "The PIN block was not encrypted with a key of this terminal");
        Map<String, Object> cardEntry = cards.get(c.pan);
        Long spendable = cardEntry != null && cardEntry.get("balance") != null
                ? ((Number) cardEntry.get("balance")).longValue() - spent(c.pan) : null;
        long start = System.nanoTime();
        String code = GatewayRules.sale(c, cardEntry, limitsOf(serial), pin.isEmpty() ? null : pin, spendable);
        Txn t = existing != null ? existing : new Txn();
        if (existing == null) t.id = UUID.randomUUID().toString();
        fill(t, serial, body, c, pin);
        t.typeCode = c.type.equals("09") ? 9 : 0;
        t.transactionType = c.type.equals("09") ? "goods_and_services_with_cashback" : "goods_and_services";
        t.otherAmount = c.type.equals("09") ? c.otherAmount : tip(t.posData);
        if (issuerLate) {
            t.result = "pending";
            t.responseCode = "68";
        } else decide(t, code, c.tags);
        t.responseTime = (System.nanoTime() - start) / 1_000_000;
        txns.put(t.id, t);
        return ok(transactionResponse(t));
    }

    private static long tip(Map<String, Object> posData) {
        Object tip = posData == null ? null : posData.get("tipAmount");
        try {
            return tip == null ? 0 : Long.parseLong(tip.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply sale(Request r) {
        if (r.body == null) return error(400, "No request body");
        String ref = str(r.body.getAsJsonObject(), "referenceId");
        return authorise(r, lastByReference(r.token.serial, ref, t -> "pending".equals(t.result)));
    }

    /** The terminal's last transaction under [ref] that [which] accepts, or null. */
    private Txn lastByReference(String serial, String ref, Predicate<Txn> which) {
        Txn found = null;
        for (Txn t : txns.values()) {
            if (t.serial.equals(serial) && ref != null && ref.equals(t.referenceId) && which.test(t)) found = t;
        }
        return found;
    }

    private Txn own(Request r, String id) {
        Txn t = txns.get(id);
        if (t == null) return null;
        return t.merchantId.equals(terminals.get(r.token.serial).get("merchantId").getAsString()) ? t : null;
    }

    private Reply singleTapPin(Request r) {
        Txn t = own(r, r.m.group(1));
        if (t == null) return error(404, "No such transaction");
        if (!"65".equals(t.responseCode)) return error(409, "The transaction did not ask for a PIN");
        JsonObject ctd = r.body.getAsJsonObject().getAsJsonObject("cardTransactionData");
        if (str(ctd, "encPin") == null) return error(400, "No PIN block");
        return authorise(r, t);
    }

    private Reply confirm(Request r) {
        Txn t = own(r, r.m.group(1));
        if (t == null) return error(404, "No such transaction");
        if (t.result.equals("approved")) {
            t.result = "approved_confirmed";
            t.modified = new Date();
        }
        return ok(baseResponse(t));
    }

    private Reply sign(Request r) {
        Txn t = own(r, r.m.group(1));
        if (t == null) return error(404, "No such transaction");
        if (!isApproved(t)) return error(409, "Transaction " + t.id + " is " + t.result);
        t.signature = str(r.body.getAsJsonObject(), "signature");
        t.cvm = "signature";
        t.result = "approved_confirmed";
        t.modified = new Date();
        return ok(baseResponse(t));
    }

    private Reply doReverse(Txn t, JsonObject body) {
        if (isApproved(t) || t.result.equals("pending")) {
            t.result = "reversed";
            t.reversalReason = str(body, "failureReason");
            t.modified = new Date();
        }
        JsonObject o = baseResponse(t);
        o.addProperty("responseCode", "00");
        return ok(o);
    }

    private Reply reverse(Request r) {
        Txn t = own(r, r.m.group(1));
        if (t == null) return error(404, "No such transaction");
        return doReverse(t, r.body == null ? new JsonObject() : r.body.getAsJsonObject());
    }

    private Reply reverseByReference(Request r) {
        String ref = r.query.get("referenceId");
        Txn found = lastByReference(r.token.serial, ref, t -> true);
        if (found == null) return error(404, "No transaction with reference " + ref);
        return doReverse(found, r.body == null ? new JsonObject() : r.body.getAsJsonObject());
    }

    private static Date voidableUntil(Txn t) {
        return new Date((t.created.getTime() / DAY_MS + 1) * DAY_MS - 100);
    }

    private boolean voidable(Txn t) {
        return t.result.equals("approved_confirmed") && new Date().before(voidableUntil(t)) && refunded(t) == 0;
    }

    private Reply voidTxn(Request r) {
        Txn t = own(r, r.m.group(1));
        if (t == null) return error(404, "No such transaction");
        if (!voidable(t)) {
            return error(409, "Transaction " + t.id + (!t.result.equals("approved_confirmed") ? " is " + t.result
                    : refunded(t) > 0 ? " has refunds" : " can no longer be voided"));
        }
        t.result = "voided";
        t.modified = new Date();
        JsonObject b = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        if (b.has("posData") && b.get("posData").isJsonObject()) {
            Map<String, Object> p = GSON.fromJson(b.get("posData"), new TypeToken<Map<String, Object>>() { }.getType());
            if (t.posData == null) t.posData = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : p.entrySet()) t.posData.put("void." + e.getKey(), e.getValue());
        }
        JsonObject o = baseResponse(t);
        o.addProperty("responseCode", "00");
        return ok(o);
    }

    private Reply cardRefund(Request r) {
        Txn sale = own(r, r.m.group(1));
        if (sale == null || sale.transactionType.equals("refund")) return error(404, "No such sale");
        if (!sale.result.equals("approved_confirmed")) return error(409, "Sale " + sale.id + " is " + sale.result);
        String serial = r.token.serial;
        JsonObject body = r.body.getAsJsonObject();
        Object read = readCard(serial, body);
        if (read instanceof Reply) return (Reply) read;
        GatewayRules.Card c = (GatewayRules.Card) read;
        String pin = readPin(serial, body, c.pan);
        if (pin == null) return error(400, "The PIN block was not encrypted with a key of this terminal");
        String code = c.type.equals("20") ? GatewayRules.refund(c, cards.get(c.pan), sale.pan, sale.amount - refunded(sale)) : "12";
        Txn t = new Txn();
        t.id = UUID.randomUUID().toString();
        fill(t, serial, body, c, pin);
        t.typeCode = 20;
        t.transactionType = "refund";
        t.originalTransactionId = sale.id;
        decide(t, code, c.tags);
        txns.put(t.id, t);
        JsonObject o = transactionResponse(t);
        o.addProperty("originalTransactionId", sale.id);
        return ok(o);
    }

    private Reply cnpRefund(Request r) {
        Txn sale = own(r, r.m.group(1));
        if (sale == null || sale.transactionType.equals("refund")) return error(404, "No such sale");
        if (!sale.result.equals("approved_confirmed")) return error(409, "Sale " + sale.id + " is " + sale.result);
        JsonObject b = r.body.getAsJsonObject();
        long amount = b.has("amount") ? b.get("amount").getAsLong() : 0;
        String rrn = str(b, "rrn");
        Txn t = new Txn();
        t.id = UUID.randomUUID().toString();
        t.serial = r.token.serial;
        t.merchantId = sale.merchantId;
        t.referenceId = UUID.randomUUID().toString();
        t.transactionType = "refund";
        t.typeCode = 20;
        t.amount = amount;
        t.currency = sale.currency;
        t.pan = sale.pan;
        t.cardholderName = sale.cardholderName;
        t.aid = sale.aid;
        t.appName = sale.appName;
        t.entryMode = "card_not_present";
        t.cvm = "none";
        t.chargeMethod = "card_not_present";
        t.originalTransactionId = sale.id;
        TerminalState st = state(t.serial);
        st.stan = st.stan % 999999 + 1;
        t.stan = String.format("%06d", st.stan);
        t.created = t.modified = new Date();
        t.rrn = format("yyDDDHH", t.created).substring(1) + t.stan;
        if (b.has("posData") && b.get("posData").isJsonObject()) {
            t.posData = GSON.fromJson(b.get("posData"), new TypeToken<Map<String, Object>>() { }.getType());
        }
        long balance = sale.amount - refunded(sale);
        String code = rrn != null && !rrn.isEmpty() && !rrn.equals(sale.rrn) ? "12" : amount <= 0 || amount > balance ? "13" : "00";
        t.responseCode = code;
        t.result = code.equals("00") ? "approved_confirmed" : "declined";
        t.approvalCode = code.equals("00") ? String.format("%06d", Long.parseLong(GatewayCrypto.randomHex(3), 16) % 1000000) : null;
        txns.put(t.id, t);

        JsonObject o = transactionResponse(t);
        o.addProperty("originalTransactionId", sale.id);
        o.getAsJsonObject("responseCode").addProperty("isoCodeDescription", o.getAsJsonObject("responseCode").get("description").getAsString());
        o.getAsJsonObject("responseCode").addProperty("explanation", code.equals("00") ? "Refunded" : "Refund of " + amount + " refused, " + (sale.amount - refunded(sale)) + " left to refund");
        o.add("refundBalanceData", balanceData(sale));
        o.addProperty("cardNotPresentRefundableStatus", sale.amount - refunded(sale) > 0 ? "refundable" : "fully_refunded");
        o.addProperty("paymentMethod", "card");
        o.addProperty("voidableUntilTime", format("yyyy-MM-dd'T'HH:mm:ss.S'Z'", voidableUntil(t)));
        return ok(o);
    }

    private JsonObject amount(long minor, String currency) {
        JsonObject a = new JsonObject();
        a.addProperty("amount", minor);
        a.addProperty("currencyCode", currency);
        a.addProperty("displayValue", display(minor, currency));
        return a;
    }

    private JsonObject balanceData(Txn sale) {
        JsonObject d = new JsonObject();
        d.add("amount", amount(sale.amount, sale.currency));
        d.add("balance", amount(sale.amount - refunded(sale), sale.currency));
        JsonArray history = new JsonArray();
        for (Txn t : txns.values()) {
            if (!sale.id.equals(t.originalTransactionId) || !isApproved(t)) continue;
            JsonObject h = new JsonObject();
            h.addProperty("transactionId", t.id);
            h.addProperty("referenceId", t.referenceId);
            h.add("amount", amount(t.amount, t.currency));
            h.addProperty("transactionTime", iso(t.created));
            history.add(h);
        }
        d.add("refundHistory", history);
        return d;
    }

    private Reply refundBalance(Request r) {
        Txn sale = own(r, r.m.group(1));
        if (sale == null || sale.transactionType.equals("refund")) return error(404, "No such sale");
        JsonObject o = new JsonObject();
        o.addProperty("originalTransactionId", sale.id);
        o.add("refundBalanceData", balanceData(sale));
        return ok(o);
    }

    // ---- bodies -------------------------------------------------------------------------------

    private static JsonObject baseResponse(Txn t) {
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", t.id);
        o.addProperty("transactionResult", t.result);
        return o;
    }

    private static JsonObject valueDescription(long value, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("description", description);
        return o;
    }

    private JsonObject transactionResponse(Txn t) {
        JsonObject o = baseResponse(t);
        o.addProperty("referenceId", t.referenceId);
        o.add("transactionType", valueDescription(t.typeCode, t.typeCode == 20 ? "Refund"
                : t.typeCode == 9 ? "Goods and services with cashback" : "Goods and services"));
        String[] text = GatewayRules.CODES.getOrDefault(t.responseCode, new String[]{"Declined", "DECLINED"});
        JsonObject rc = new JsonObject();
        rc.addProperty("value", t.responseCode);
        rc.addProperty("description", text[0]);
        rc.addProperty("terminalOutcomeString", text[1]);
        rc.addProperty("receiptString", text[1]);
        o.add("responseCode", rc);
        o.addProperty("transactionTime", iso(t.created));
        JsonObject m = merchants.get(t.merchantId);
        JsonObject ctd = new JsonObject();
        ctd.addProperty("rrn", t.rrn);
        ctd.addProperty("stan", t.stan);
        ctd.addProperty("settlementDate", format("yyyy-MM-dd", t.created));
        ctd.addProperty("mid", str(m, "mid"));
        ctd.addProperty("tid", str(terminals.get(t.serial), "tid"));
        ctd.addProperty("approvalCode", t.approvalCode);
        ctd.addProperty("issuerTerminalData", t.issuerTerminalData);
        ctd.addProperty("signatureRequired", "signature".equals(t.cvm));
        JsonObject card = new JsonObject();
        card.addProperty("maskedPan", masked(t.pan));
        card.addProperty("binNumber", t.pan.substring(0, 6));
        card.addProperty("scheme", scheme(t.pan, t.aid));
        card.addProperty("cardholderName", t.cardholderName);
        card.add("accountType", valueDescription(0, "Default"));
        card.add("panEntryMode", valueDescription(entryModeValue(t.entryMode), t.entryMode));
        card.add("cvmMethod", valueDescription(cvmValue(t.cvm), t.cvm));
        card.addProperty("applicationId", t.aid);
        card.addProperty("applicationName", t.appName);
        card.addProperty("terminalVerificationResult", t.tvr);
        card.addProperty("transactionStatusInformation", t.tsi);
        card.addProperty("cardHmac", GatewayCrypto.hmac(issuerKey, t.pan));
        ctd.add("card", card);
        ctd.add("amount", amount(t.amount, t.currency));
        JsonObject merchant = new JsonObject();
        merchant.addProperty("name", str(m, "name"));
        merchant.addProperty("city", str(m, "city"));
        merchant.addProperty("countryCode", str(m, "countryCode"));
        merchant.addProperty("tradingName", str(m, "name"));
        merchant.addProperty("clientReferenceId", str(m, "clientMerchantReferenceId"));
        ctd.add("merchant", merchant);
        o.add("cardTransactionData", ctd);
        if (t.posData != null) o.add("posData", GSON.toJsonTree(stringValues(t.posData)));
        o.addProperty("retrievalReferenceNumber", t.rrn);
        o.add("terminalStatus", terminalStatus(t.serial));
        return o;
    }

    private static Map<String, String> stringValues(Map<String, Object> m) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        return out;
    }

    private static String masked(String pan) {
        return pan.substring(0, 6) + "*".repeat(Math.max(0, pan.length() - 10)) + pan.substring(pan.length() - 4);
    }

    private static long entryModeValue(String mode) {
        switch (mode) {
            case "chip": return 5;
            case "contactless": return 7;
            case "magnetic_stripe": return 90;
            case "fallback": return 80;
            case "card_not_present": return 10;
            default: return 0;
        }
    }

    private static long cvmValue(String cvm) {
        switch (cvm) {
            case "offline_pin": return 1;
            case "online_pin": return 2;
            case "signature": return 30;
            default: return 31;
        }
    }

    // ---- lists --------------------------------------------------------------------------------

    private Reply list(Request r) {
        String merchantId = terminals.get(r.token.serial).get("merchantId").getAsString();
        Map<String, String> q = r.query;
        String serial = q.getOrDefault("terminal-manufacturer-serial", r.token.serial);
        if (q.containsKey("transaction-id")) {
            Txn t = own(r, q.get("transaction-id"));
            JsonArray result = new JsonArray();
            if (t != null && t.serial.equals(serial)) result.add(record(t));
            JsonObject o = new JsonObject();
            o.add("result", result);
            o.addProperty("hasNext", false);
            return ok(o);
        }
        Date from = parseQueryDate(q.get("transaction-date-from"));
        Date to = parseQueryDate(q.get("transaction-date-to"));
        String type = q.containsKey("transaction-type") ? q.get("transaction-type") : q.get("type");
        List<Txn> rows = new ArrayList<>();
        for (Txn t : txns.values()) {
            if (!t.merchantId.equals(merchantId) || !t.serial.equals(serial)) continue;
            if (from != null && t.created.before(from)) continue;
            if (to != null && t.created.getTime() > to.getTime() + 999) continue;
            if (q.get("amount") != null && !q.get("amount").isEmpty() && t.amount != Long.parseLong(q.get("amount"))) continue;
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(t.transactionType)) continue;
            if (q.get("rrn") != null && !q.get("rrn").isEmpty() && !q.get("rrn").equals(t.rrn)) continue;
            if (q.get("pan-last-four") != null && !t.pan.endsWith(q.get("pan-last-four"))) continue;
            rows.add(t);
        }
        rows.sort(Comparator.comparing((Txn t) -> t.created).reversed());
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 25;
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        if (offset == 1) offset = 0;    // the first page, as the history and search screens ask for it
        JsonArray result = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) result.add(row(rows.get(i)));
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("totalResults", rows.size());
        o.addProperty("hasNext", offset + limit < rows.size());
        return ok(o);
    }

    private JsonObject row(Txn t) {
        JsonObject m = merchants.get(t.merchantId);
        JsonObject o = new JsonObject();
        o.addProperty("amount", t.amount);
        o.addProperty("otherAmount", t.otherAmount);
        o.addProperty("applicationId", t.aid);
        o.addProperty("applicationName", t.appName);
        o.addProperty("approved", isApproved(t) || t.result.equals("voided"));
        o.addProperty("authorizationId", t.approvalCode);
        o.addProperty("binNumber", t.pan.substring(0, 6));
        o.addProperty("chargeMethod", t.chargeMethod);
        o.addProperty("createdDate", isoLong(t.created));
        o.addProperty("cvmMethod", t.cvm);
        o.addProperty("id", t.id);
        o.addProperty("isoResponseCode", t.responseCode);
        o.addProperty("isoResponseCodeDescription", GatewayRules.CODES.getOrDefault(t.responseCode, new String[]{"Declined"})[0]);
        o.addProperty("lastModifiedDate", isoLong(t.modified));
        JsonObject merchant = new JsonObject();
        for (String k : new String[]{"address", "city", "countryCode", "postalCode", "createdDate", "currency", "email", "id",
                "languageCode", "lastModifiedDate", "mcc", "merchantType", "mid", "mobile", "name", "phone", "regionCode",
                "tenantId", "timeZone"}) {
            merchant.addProperty(k, str(m, k));
        }
        merchant.addProperty("tradingName", str(m, "name"));
        o.add("merchant", merchant);
        o.addProperty("panEntryMode", t.entryMode);
        o.addProperty("panLastFourDigits", t.pan.substring(t.pan.length() - 4));
        o.addProperty("referenceId", t.referenceId);
        o.addProperty("route", "gateway");
        o.addProperty("rrn", t.rrn);
        o.addProperty("stan", t.stan);
        JsonObject terminal = new JsonObject();
        terminal.addProperty("createdDate", "");
        terminal.addProperty("externalSerialNumber", t.serial);
        terminal.addProperty("id", t.serial);
        terminal.addProperty("lastModifiedDate", "");
        terminal.addProperty("manufacturerSerialNumber", t.serial);
        terminal.addProperty("rkiRequired", !state(t.serial).rkiConfirmed);
        terminal.addProperty("tenantId", str(m, "tenantId") == null ? "" : str(m, "tenantId"));
        JsonObject keys = new JsonObject();
        keys.addProperty("tmkKcv", state(t.serial).tmk == null ? "" : GatewayCrypto.kcvHex(state(t.serial).tmk));
        terminal.add("terminalKeys", keys);
        terminal.addProperty("terminalModelId", "");
        o.add("terminal", terminal);
        o.addProperty("tid", str(terminals.get(t.serial), "tid"));
        o.addProperty("mid", str(m, "mid"));
        o.addProperty("transactionResult", t.result);
        o.addProperty("transactionType", t.transactionType);
        o.addProperty("scheme", scheme(t.pan, t.aid));
        o.addProperty("cardholderName", t.cardholderName);
        o.addProperty("voidableUntilTime", format("yyyy-MM-dd'T'HH:mm:ss.S'Z'", voidableUntil(t)));
        o.addProperty("voidable", voidable(t));
        o.addProperty("terminalVerificationResult", t.tvr);
        o.addProperty("transactionStatusInformation", t.tsi);
        if (t.posData != null) o.add("posData", GSON.toJsonTree(t.posData));
        o.addProperty("originalTransactionId", t.originalTransactionId);
        o.addProperty("cardType", "debit");
        return o;
    }

    private JsonObject record(Txn t) {
        JsonObject m = merchants.get(t.merchantId);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("createdDate", isoLong(t.created));
        o.addProperty("lastModifiedDate", isoLong(t.modified));
        o.addProperty("transactionTime", iso(t.created));
        o.addProperty("responseTime", t.responseTime);
        JsonObject merchant = new JsonObject();
        for (String k : new String[]{"name", "mcc", "phone", "address", "city", "regionCode", "postalCode", "countryCode", "currency", "websiteUrl"}) {
            merchant.addProperty(k, str(m, k) == null ? "" : str(m, k));
        }
        merchant.addProperty("active", true);
        o.add("merchant", merchant);
        JsonObject terminal = new JsonObject();
        terminal.addProperty("manufacturerSerialNumber", t.serial);
        terminal.addProperty("terminalModelName", str(terminals.get(t.serial), "model") == null ? "" : str(terminals.get(t.serial), "model"));
        terminal.addProperty("status", "active");
        JsonObject app = state(t.serial).app;
        JsonObject appInfo = new JsonObject();
        for (String k : new String[]{"name", "version", "osVersion"}) appInfo.addProperty(k, str(app, k) == null ? "" : str(app, k));
        terminal.add("appInfo", appInfo);
        o.add("terminal", terminal);
        o.addProperty("paymentMethod", "card");
        o.addProperty("chargeMethod", t.chargeMethod);
        o.addProperty("transactionResult", t.result);
        o.addProperty("currencyCode", t.currency);
        o.addProperty("amount", t.amount);
        o.addProperty("refundableAmount", t.transactionType.equals("refund") || !t.result.equals("approved_confirmed") ? 0 : t.amount - refunded(t));
        o.addProperty("rrn", t.rrn);
        o.addProperty("transactionType", t.transactionType);
        o.addProperty("approved", isApproved(t));
        o.addProperty("isoResponseCode", t.responseCode);
        o.addProperty("isoResponseCodeDescription", GatewayRules.CODES.getOrDefault(t.responseCode, new String[]{"Declined"})[0]);
        o.addProperty("scheme", scheme(t.pan, t.aid));
        o.addProperty("cardType", "debit");
        o.addProperty("cardCountryCode", str(m, "countryCode") == null ? "" : str(m, "countryCode"));
        o.addProperty("panLastFourDigits", t.pan.substring(t.pan.length() - 4));
        o.addProperty("authorizationId", t.approvalCode);
        return o;
    }
}
