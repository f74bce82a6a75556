// Stand-in for the POS backend: a local replacement on 127.0.0.1 for its REST side (terminal login that issues a
// signed JWT, and the POS-facing call that asks a terminal to take a payment) and for its websocket, which pushes
// those payment requests to the connected terminal and records the terminal's heartbeats, status and acks.
package servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * REST endpoints (base URL {@link #baseUrl()}):
 * <ul>
 *   <li>POST /auth/terminal-login (Authorization: Bearer &lt;gateway token&gt;) {serialNumber, deviceInfo} ->
 *   {access_token (HS256 JWT with device_id, sub, iat, exp), token_type, expires_in}; 401 without a bearer token,
 *   400 without a serial, 409 {code, message} when the terminal was marked with a provisioning code</li>
 *   <li>POST /pos/payments {serialNumber | deviceId, amount, currency?, merchantTransactionId?, paymentMethod?,
 *   posData?} -> 202 {requestId, deviceId, status:"sent"}; the push goes out on the terminal's websocket
 *   (409 when it is not connected)</li>
 *   <li>GET /pos/payments/{requestId} -> the push with the terminal's ack: status sent|received|busy|rejected, reason</li>
 *   <li>GET /pos/terminals/{deviceId} -> connection, clientType, heartbeats, captureInProgress, status frames</li>
 *   <li>POST /_admin/terminals {serialNumber, code} marks a serial with a login refusal code;
 *   DELETE /_admin/terminals/{serialNumber} deregisters it (its open socket gets a not_registered frame)</li>
 * </ul>
 * Websocket ({@link #webSocketUrl()}): ?token=&amp;deviceId=&amp;clientType=. 401 for a bad or expired token, 403 when
 * deviceId is not the token's device_id, 404 {code:"not_registered"} for a deregistered device.
 */
public final class PosServer extends HttpBase implements WebSocketEndpoint.Listener {

    static final int TOKEN_TTL_SECONDS = 3600;

    private static final class Terminal {
        String serialNumber, deviceId, model, appVersion, refusalCode;
        volatile WebSocketEndpoint.Connection connection;
        volatile String clientType;
        volatile int heartbeats, statusFrames;
        volatile boolean captureInProgress;
        volatile long lastSeen;
    }

    private static final class Push {
        String requestId, deviceId;
        JsonObject frame;
        volatile String status = "sent", reason;
        volatile long ackedAt;
    }

    private final byte[] secret = new byte[32];
    private final Map<String, Terminal> bySerial = new ConcurrentHashMap<>();
    private final Map<String, Push> pushes = new ConcurrentHashMap<>();
    private final WebSocketEndpoint ws = new WebSocketEndpoint(this);

    public PosServer() {
        new SecureRandom().nextBytes(secret);
        route("POST", "/auth/terminal-login", this::login);
        route("POST", "/pos/payments", this::push);
        route("GET", "/pos/payments/([^/]+)", req -> ok(pushJson(pushOf(req.group(0)))));
        route("GET", "/pos/terminals/([^/]+)", req -> ok(terminalJson(byDevice(req.group(0)))));
        route("POST", "/_admin/terminals", req -> {
            JsonObject b = req.json();
            String serial = str(b, "serialNumber");
            if (serial == null) throw fail(400, "bad_request", "serialNumber is required");
            Terminal t = provision(serial);
            t.refusalCode = str(b, "code");
            return ok(terminalJson(t));
        });
        route("DELETE", "/_admin/terminals/([^/]+)", req -> {
            Terminal t = bySerial.remove(req.group(0));
            if (t == null) throw fail(404, "not_found", "unknown terminal");
            WebSocketEndpoint.Connection c = t.connection;
            if (c != null) c.sendText("{\"code\":\"not_registered\",\"status\":404,\"message\":\"terminal is not registered\"}");
            return ok(terminalJson(t));
        });
    }

    @Override
    public synchronized void start(int port) throws java.io.IOException {
        start(port, 0);
    }

    /** Starts the REST side on {@code port} and the websocket on {@code wsPort} (0 = any free port). */
    public synchronized void start(int port, int wsPort) throws java.io.IOException {
        super.start(port);
        ws.start(wsPort);
    }

    public String webSocketUrl() { return "ws://127.0.0.1:" + ws.port() + "/terminal"; }

    // ---- REST ----

    private Reply login(Req req) {
        if (req.bearer() == null) throw fail(401, "unauthorized", "a gateway bearer token is required");
        JsonObject b = req.json();
        String serial = str(b, "serialNumber");
        if (serial == null) throw fail(400, "bad_request", "serialNumber is required");
        Terminal t = provision(serial);
        if (t.refusalCode != null) throw fail(409, t.refusalCode, "terminal " + serial + " cannot log in: " + t.refusalCode);
        JsonObject info = obj(b, "deviceInfo");
        t.model = str(info, "model");
        t.appVersion = str(info, "appVersion");
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", serial);
        claims.addProperty("device_id", t.deviceId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_TTL_SECONDS);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", jwt(claims));
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_TTL_SECONDS);
        return ok(o);
    }

    private Reply push(Req req) {
        JsonObject b = req.json();
        Terminal t = str(b, "deviceId") != null ? byDevice(str(b, "deviceId")) : bySerial.get(String.valueOf(str(b, "serialNumber")));
        if (t == null) throw fail(404, "not_found", "unknown terminal");
        JsonElement amount = b.get("amount");
        // The amount is relayed as the POS sent it (minor units); the terminal judges it and says so in its ack.
        if (amount == null || !amount.isJsonPrimitive() || !amount.getAsJsonPrimitive().isNumber()) {
            throw fail(400, "bad_request", "amount must be a number in minor units");
        }
        WebSocketEndpoint.Connection c = t.connection;
        if (c == null || !c.isOpen()) throw fail(409, "terminal_offline", "terminal " + t.deviceId + " is not connected");
        Push p = new Push();
        p.requestId = UUID.randomUUID().toString();
        p.deviceId = t.deviceId;
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "action");
        frame.addProperty("actionType", "pos.payment.push");
        frame.addProperty("requestId", p.requestId);
        frame.add("amount", amount);
        for (String k : new String[]{"currency", "merchantTransactionId", "paymentMethod"}) {
            if (str(b, k) != null) frame.addProperty(k, str(b, k));
        }
        if (obj(b, "posData") != null) frame.add("posData", obj(b, "posData"));
        p.frame = frame;
        pushes.put(p.requestId, p);
        if (!c.sendText(frame.toString())) {
            pushes.remove(p.requestId);
            throw fail(409, "terminal_offline", "terminal " + t.deviceId + " is not connected");
        }
        return new Reply(202, pushJson(p));
    }

    // ---- websocket ----

    @Override
    public WebSocketEndpoint.Refusal accept(String path, Map<String, String> query) {
        JsonObject claims = verify(query.get("token"));
        if (claims == null) return new WebSocketEndpoint.Refusal(401, "{\"code\":\"unauthorized\",\"message\":\"invalid or expired token\"}");
        String claimed = claims.get("device_id").getAsString();
        if (!claimed.equals(query.get("deviceId"))) {
            return new WebSocketEndpoint.Refusal(403, "{\"code\":\"device_mismatch\",\"message\":\"deviceId does not match the token\"}");
        }
        if (byDevice(claimed) == null) return new WebSocketEndpoint.Refusal(404, "{\"code\":\"not_registered\",\"message\":\"terminal is not registered\"}");
        String clientType = query.get("clientType");
        if (clientType == null || clientType.isBlank()) return new WebSocketEndpoint.Refusal(400, "{\"code\":\"bad_request\",\"message\":\"clientType is required\"}");
        return null;
    }

    @Override
    public void onOpen(WebSocketEndpoint.Connection c) {
        Terminal t = byDevice(c.query.get("deviceId"));
        if (t == null) { c.close(1008, "not_registered"); return; }
        WebSocketEndpoint.Connection old = t.connection;
        t.connection = c;
        t.clientType = c.query.get("clientType");
        t.lastSeen = System.currentTimeMillis();
        c.attachment = t;
        if (old != null && old != c) old.close(1000, "replaced");
    }

    @Override
    public void onText(WebSocketEndpoint.Connection c, String text) {
        Terminal t = (Terminal) c.attachment;
        JsonObject f;
        try {
            f = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not a frame of the protocol
        }
        t.lastSeen = System.currentTimeMillis();
        String action = str(f, "action");
        if ("terminalHeartbeat".equals(action) || "terminalStatus".equals(action)) {
            if ("terminalHeartbeat".equals(action)) t.heartbeats++;
            else t.statusFrames++;
            if (f.has("captureInProgress")) t.captureInProgress = f.get("captureInProgress").getAsBoolean();
        } else if ("paymentAck".equals(action)) {
            Push p = pushes.get(String.valueOf(str(f, "requestId")));
            String status = str(f, "status");
            // An ack counts only from the terminal the push went to, and only with a known verdict.
            if (p != null && p.deviceId.equals(t.deviceId)
                    && ("received".equals(status) || "busy".equals(status) || "rejected".equals(status))) {
                p.status = status;
                p.reason = str(f, "reason");
                p.ackedAt = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onClose(WebSocketEndpoint.Connection c, int code, String reason) {
        Terminal t = (Terminal) c.attachment;
        if (t != null && t.connection == c) t.connection = null;
    }

    // ---- terminals, tokens ----

    private Terminal provision(String serial) {
        return bySerial.computeIfAbsent(serial, s -> {
            Terminal t = new Terminal();
            t.serialNumber = s;
            try {
                byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
                t.deviceId = "dev_" + HexFormat.of().formatHex(h, 0, 8);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return t;
        });
    }

    private Terminal byDevice(String deviceId) {
        for (Terminal t : bySerial.values()) if (t.deviceId.equals(deviceId)) return t;
        return null;
    }

    private Push pushOf(String requestId) {
        Push p = pushes.get(requestId);
        if (p == null) throw fail(404, "not_found", "unknown requestId");
        return p;
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64.encodeToString(hmac(head + "." + body));
    }

    /** The claims of a token this server signed and that has not expired, else null. */
    private JsonObject verify(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = hmac(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject pushJson(Push p) {
        JsonObject o = p.frame.deepCopy();
        o.remove("type");
        o.remove("actionType");
        o.addProperty("deviceId", p.deviceId);
        o.addProperty("status", p.status);
        o.addProperty("reason", p.reason);
        return o;
    }

    private static JsonObject terminalJson(Terminal t) {
        if (t == null) throw fail(404, "not_found", "unknown terminal");
        JsonObject o = new JsonObject();
        o.addProperty("serialNumber", t.serialNumber);
        o.addProperty("deviceId", t.deviceId);
        o.addProperty("model", t.model);
        o.addProperty("connected", t.connection != null && t.connection.isOpen());
        o.addProperty("clientType", t.clientType);
        o.addProperty("heartbeats", t.heartbeats);
        o.addProperty("statusFrames", t.statusFrames);
        o.addProperty("captureInProgress", t.captureInProgress);
        return o;
    }

    /** The error body the app parses: {code, message}. */
    private static Fail fail(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Fail(status, o);
    }
}
