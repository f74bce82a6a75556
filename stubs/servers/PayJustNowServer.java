// Stand-in for the Pay Just Now ("buy now, pay later") payments API: a local replacement on 127.0.0.1 that creates
// payment orders for merchants known by their api-key, lets the customer approve or decline an order through its scan
// URL, and answers status and history from what it stored.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Endpoints under the base path /api/ (the app's base URL ends in /api/):
 * <ul>
 *   <li>POST /api/payments (api-key) PjnCreatePaymentRequest -> the order, status requires_customer_action</li>
 *   <li>GET /api/payments/{payment_id} (api-key) -> the order</li>
 *   <li>GET /api/payments/list?created.gte=yyyy-MM-dd'T'HH:mm:ss'Z' (api-key) -> {size, data[]} newest first</li>
 * </ul>
 * The customer's side, the order's scan_url: GET /scan/{token} shows the order; POST /scan/{token}
 * {"action":"approve"|"decline"|"cancel"} moves it to succeeded, failed or cancelled.
 * POST /_admin/merchants {apiKey, merchantId} registers another merchant key.
 * POST /_admin/next-create-fails {status, text} makes the next POST /api/payments answer that status with that
 * plain-text body (not JSON), as a failing server in front of the API does.
 */
public final class PayJustNowServer extends HttpBase {

    public static final String DEFAULT_API_KEY = "standin-pjn-key";
    public static final String DEFAULT_MERCHANT_ID = "standin_pjn_merchant";
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static final String CONNECTOR = "payjustnowinstore";

    private static final class Order {
        String paymentId, merchantId, profileId, token, currency, reference, serial, clientSecret;
        long amount, created, updated;
        String status = "requires_customer_action";
        String errorCode, errorMessage;
    }

    private final Map<String, String> merchantsByKey = new ConcurrentHashMap<>();
    /**
     * Orders are kept only in this map, so every order is lost when the process ends, unlike the
     * real service, which keeps its records.
     */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicReference<Reply> nextCreateFailure = new AtomicReference<>();

    public PayJustNowServer() {
        merchantsByKey.put(DEFAULT_API_KEY, DEFAULT_MERCHANT_ID);
        route("POST", "/api/payments", this::create);
        route("GET", "/api/payments/list", this::list);
        route("GET", "/api/payments/([^/]+)", this::get);
        route("GET", "/scan/([^/]+)", req -> ok(orderJson(byToken(req.group(0)))));
        route("POST", "/scan/([^/]+)", this::customerAction);
        route("POST", "/_admin/merchants", req -> {
            JsonObject b = req.json();
            if (str(b, "apiKey") == null || str(b, "merchantId") == null) throw fail(400, "IR_05", "apiKey and merchantId are required");
            merchantsByKey.put(str(b, "apiKey"), str(b, "merchantId"));
            return new Reply(201, b);
        });
        route("POST", "/_admin/next-create-fails", req -> {
            JsonObject b = req.json();
            if (!b.has("status") || str(b, "text") == null) throw fail(400, "IR_05", "status and text are required");
            nextCreateFailure.set(Reply.text(b.get("status").getAsInt(), str(b, "text")));
            return new Reply(201, b);
        });
    }

    /** {@code baseUrl()} + "/api/": the address the app's client is given. */
    public String apiUrl() { return baseUrl() + "/api/"; }

    private String merchantOf(Req req) {
        String key = req.header("api-key");
        if (key == null || key.isBlank()) throw fail(401, "IR_01", "API key not provided or invalid API key used");
        String merchant = merchantsByKey.get(key.trim());
        if (merchant == null) throw fail(401, "IR_01", "API key not provided or invalid API key used");
        return merchant;
    }

    private Reply create(Req req) {
        Reply failure = nextCreateFailure.getAndSet(null);
        if (failure != null) return failure;
        String merchant = merchantOf(req);
        JsonObject b = req.json();
        JsonElement amountEl = b.get("amount");
        if (amountEl == null || !amountEl.isJsonPrimitive() || !amountEl.getAsJsonPrimitive().isNumber()
                || amountEl.getAsDouble() != Math.rint(amountEl.getAsDouble()) || amountEl.getAsLong() <= 0) {
            throw fail(400, "IR_05", "amount must be a positive integer in minor units");
        }
        long amount = amountEl.getAsLong();
        String currency = str(b, "currency");
        if (!"ZAR".equals(currency)) throw fail(400, "IR_06", "currency " + currency + " is not supported by " + CONNECTOR);
        if (!"pay_later".equals(str(b, "payment_method")) || !"payjustnow".equals(str(b, "payment_method_type"))) {
            throw fail(400, "IR_07", "payment method must be pay_later / payjustnow");
        }
        JsonElement details = b.get("order_details");
        if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            throw fail(400, "IR_04", "order_details is required");
        }
        long sum = 0;
        for (JsonElement d : details.getAsJsonArray()) {
            JsonObject line = d.getAsJsonObject();
            long qty = line.has("quantity") ? line.get("quantity").getAsLong() : 1;
            sum += line.get("amount").getAsLong() * qty;
        }
        if (sum != amount) throw fail(400, "IR_06", "order_details amounts (" + sum + ") do not add up to amount (" + amount + ")");
        String serial = str(obj(b, "metadata"), "terminal_serial_number");
        if (serial == null) throw fail(400, "IR_04", "metadata.terminal_serial_number is required");

        long now = System.currentTimeMillis();
        Order o = new Order();
        o.paymentId = "pay_" + randomId(20);
        o.merchantId = merchant;
        o.profileId = str(b, "profile_id");
        o.token = randomId(32);
        o.clientSecret = o.paymentId + "_secret_" + randomId(20);
        o.amount = amount;
        o.currency = currency;
        o.reference = str(b, "merchant_order_reference_id");
        o.serial = serial;
        o.created = now;
        o.updated = now;
        orders.put(o.paymentId, o);
        return ok(orderJson(o));
    }

    private Reply get(Req req) {
        String merchant = merchantOf(req);
        Order o = orders.get(req.group(0));
        if (o == null || !o.merchantId.equals(merchant)) throw fail(404, "HE_02", "Payment does not exist in our records");
        return ok(orderJson(o));
    }

    private Reply list(Req req) {
        String merchant = merchantOf(req);
        String gte = req.query.get("created.gte");
        long from = gte == null ? 0 : parseUtc(gte, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (from == Long.MIN_VALUE) throw fail(400, "IR_05", "created.gte must be yyyy-MM-dd'T'HH:mm:ss'Z'");
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) if (o.merchantId.equals(merchant) && o.created >= from) found.add(o);
        found.sort(Comparator.comparingLong((Order o) -> o.created).reversed());
        JsonArray data = new JsonArray();
        for (Order o : found) data.add(orderJson(o));
        JsonObject r = new JsonObject();
        r.addProperty("size", found.size());
        r.add("data", data);
        return ok(r);
    }

    /**
     * This one request stands in for all of the customer's own steps on the real service. Whatever
     * action is posted settles the order at once.
     */
    private Reply customerAction(Req req) {
        Order o = byToken(req.group(0));
        String action = str(req.json(), "action");
        synchronized (o) {
            if (!"requires_customer_action".equals(o.status)) throw fail(409, "IR_16", "payment is already " + o.status);
            if ("approve".equals(action)) {
                o.status = "succeeded";
            } else if ("decline".equals(action)) {
                o.status = "failed";
                o.errorCode = "DECLINED";
                o.errorMessage = "The customer's instalment plan was declined";
            } else if ("cancel".equals(action)) {
                o.status = "cancelled";
            } else {
                throw fail(400, "IR_05", "action must be approve, decline or cancel");
            }
            o.updated = System.currentTimeMillis();
        }
        return ok(orderJson(o));
    }

    private Order byToken(String token) {
        for (Order o : orders.values()) if (o.token.equals(token)) return o;
        throw fail(404, "HE_02", "unknown order");
    }

    private JsonObject orderJson(Order o) {
        String scanUrl = baseUrl() + "/scan/" + o.token;
        JsonObject next = new JsonObject();
        next.addProperty("type", "redirect_to_url");
        next.addProperty("redirect_to_url", scanUrl);
        JsonObject whole = new JsonObject();
        whole.addProperty("token", o.token);
        whole.addProperty("scan_url", scanUrl);
        JsonObject meta = new JsonObject();
        meta.addProperty("terminal_serial_number", o.serial);

        JsonObject j = new JsonObject();
        j.addProperty("payment_id", o.paymentId);
        j.addProperty("merchant_id", o.merchantId);
        j.addProperty("profile_id", o.profileId);
        j.addProperty("status", o.status);
        j.addProperty("amount", o.amount);
        j.addProperty("currency", o.currency);
        j.addProperty("connector", CONNECTOR);
        j.addProperty("client_secret", o.clientSecret);
        j.addProperty("customer_id", (String) null);
        j.addProperty("created", isoUtc(o.created, TIME));
        j.addProperty("updated", isoUtc(o.updated, TIME));
        if ("requires_customer_action".equals(o.status)) j.add("next_action", next);
        j.addProperty("payment_method_type", "payjustnow");
        j.addProperty("payment_method", "pay_later");
        j.addProperty("connector_transaction_id", o.token);
        j.addProperty("merchant_order_reference_id", o.reference);
        j.add("metadata", meta);
        j.addProperty("error_code", o.errorCode);
        j.addProperty("error_message", o.errorMessage);
        j.addProperty("unified_code", o.errorCode);
        j.addProperty("unified_message", o.errorMessage);
        // A JSON string, as the connector's own answer is passed through.
        j.addProperty("whole_connector_response", whole.toString());
        return j;
    }

    private String randomId(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** The error shape the app parses: {error:{type, message, code}}. */
    private static Fail fail(int status, String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("type", status == 401 ? "invalid_request" : status == 404 ? "object_not_found" : "invalid_request");
        e.addProperty("message", message);
        e.addProperty("code", code);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return new Fail(status, o);
    }
}
