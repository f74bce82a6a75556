// Stand-in for the payment-link service (its OAuth token host and its links host): a local replacement on 127.0.0.1
// that issues tokens to registered clients, creates payment links, and moves each link through its states as the
// customer opens and pays it, the terminal cancels it, or its expiry time passes.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints (as the app's WebService calls them):
 * <ul>
 *   <li>POST /api/oauth/token {clientId, clientSecret, merchantId} -> {access_token, expires_in, token_type}</li>
 *   <li>POST /api/channels/{entityId}/payments (Bearer) GenerateLinkRequest -> {id, queuedNotifications, url}</li>
 *   <li>GET /api/payments (Bearer) [?offset=&perPage=] -> {meta, payments[]} of the token's merchant, newest first</li>
 *   <li>GET /api/payments/{id} (Bearer) -> {audit[], payment}</li>
 *   <li>DELETE /api/payments/{id} (Bearer) -> {id, status:"cancelled"}; 409 once the link is final</li>
 * </ul>
 * The customer's side, reached through the link url: GET /pay/{linkId} opens the link (initiated -> processing);
 * POST /pay/{linkId} {paymentBrand?} pays it (-> completed). POST /_admin/clients registers more client credentials.
 */
public final class PayLinkServer extends HttpBase {

    public static final String DEFAULT_CLIENT_ID = "standin-client";
    public static final String DEFAULT_CLIENT_SECRET = "standin-secret";
    public static final String DEFAULT_MERCHANT_ID = "standin-merchant";
    static final int TOKEN_TTL_SECONDS = 3600;
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final class Client { String secret; String merchantId; }
    private static final class Token { String merchantId; long expiresAt; }
    private static final class Link {
        String id, linkId, entityId, merchantId, currency, invoiceId, givenName, defaultMethod, paymentType;
        double amount;
        boolean sendEmail, sendSms, sendWhatsapp, forceDefault, tokenise;
        long createdAt, updatedAt, expiresAt;
        String status = "initiated";
        String paymentBrand, transactionUniqueId, resultCode = "000.200.000";
        final JsonArray audit = new JsonArray();
    }

    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /**
     * Links, like tokens and clients, are kept only in memory, so they are lost when the process
     * ends, unlike the real service, which keeps them.
     */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public PayLinkServer() {
        register(DEFAULT_CLIENT_ID, DEFAULT_CLIENT_SECRET, DEFAULT_MERCHANT_ID);
        route("POST", "/api/oauth/token", this::token);
        route("POST", "/api/channels/([^/]+)/payments", this::create);
        route("GET", "/api/payments", this::list);
        route("GET", "/api/payments/([^/]+)", this::status);
        route("DELETE", "/api/payments/([^/]+)", this::cancel);
        route("GET", "/pay/([^/]+)", this::open);
        route("POST", "/pay/([^/]+)", this::pay);
        route("POST", "/_admin/clients", req -> {
            JsonObject b = req.json();
            String id = str(b, "clientId"), secret = str(b, "clientSecret"), merchant = str(b, "merchantId");
            if (id == null || secret == null || merchant == null) throw fail(400, "clientId, clientSecret and merchantId are required");
            register(id, secret, merchant);
            return new Reply(201, b);
        });
    }

    public void register(String clientId, String secret, String merchantId) {
        Client c = new Client();
        c.secret = secret;
        c.merchantId = merchantId;
        clients.put(clientId, c);
    }

    // ---- token host ----

    private Reply token(Req req) {
        JsonObject b = req.json();
        Client c = clients.get(String.valueOf(str(b, "clientId")));
        if (c == null || !c.secret.equals(str(b, "clientSecret")) || !c.merchantId.equals(str(b, "merchantId"))) {
            throw fail(401, "invalid client credentials");
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String value = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        Token t = new Token();
        t.merchantId = c.merchantId;
        t.expiresAt = System.currentTimeMillis() + TOKEN_TTL_SECONDS * 1000L;
        tokens.put(value, t);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", value);
        o.addProperty("expires_in", TOKEN_TTL_SECONDS);
        o.addProperty("token_type", "Bearer");
        return ok(o);
    }

    /** The merchant the request's bearer token was issued to; 401 when missing, unknown or expired. */
    private String merchantOf(Req req) {
        String bearer = req.bearer();
        Token t = bearer == null ? null : tokens.get(bearer);
        if (t == null || t.expiresAt <= System.currentTimeMillis()) {
            if (t != null) tokens.remove(bearer);
            throw fail(401, bearer == null ? "missing bearer token" : "invalid or expired token");
        }
        return t.merchantId;
    }

    // ---- links host ----

    private Reply create(Req req) {
        String merchant = merchantOf(req);
        JsonObject b = req.json();
        JsonObject payment = obj(b, "payment"), options = obj(b, "options"), checkout = obj(b, "checkout");
        JsonObject errors = new JsonObject();
        double amount = payment != null && payment.has("amount") && payment.get("amount").isJsonPrimitive()
                && payment.getAsJsonPrimitive("amount").isNumber() ? payment.get("amount").getAsDouble() : -1;
        if (amount <= 0) errors.addProperty("payment.amount", "must be a positive number");
        String currency = str(payment, "currency");
        if (currency == null || !currency.matches("[A-Z]{3}")) errors.addProperty("payment.currency", "must be an ISO 4217 code");
        int expiryMinutes = options != null && options.has("expiryTime") ? options.get("expiryTime").getAsInt() : 30;
        if (expiryMinutes <= 0) errors.addProperty("options.expiryTime", "must be positive");
        if (errors.size() > 0) {
            JsonObject e = error(400, "validation failed");
            e.add("errors", errors);
            throw new Fail(400, e);
        }
        long now = System.currentTimeMillis();
        Link l = new Link();
        l.id = UUID.randomUUID().toString();
        l.linkId = Long.toString(Math.abs(random.nextLong()), 36);
        l.entityId = req.group(0);
        l.merchantId = merchant;
        l.amount = amount;
        l.currency = currency;
        l.invoiceId = str(payment, "merchantInvoiceId");
        l.givenName = str(obj(b, "customer"), "givenName");
        l.defaultMethod = str(checkout, "defaultPaymentMethod");
        l.paymentType = checkout != null && str(checkout, "paymentType") != null ? str(checkout, "paymentType") : "DB";
        l.forceDefault = checkout != null && checkout.has("forceDefaultMethod") && checkout.get("forceDefaultMethod").getAsBoolean();
        l.tokenise = checkout != null && checkout.has("tokeniseCard") && checkout.get("tokeniseCard").getAsBoolean();
        l.sendEmail = flag(options, "sendEmail");
        l.sendSms = flag(options, "sendSms");
        l.sendWhatsapp = flag(options, "sendWhatsapp");
        l.createdAt = now;
        l.updatedAt = now;
        l.expiresAt = now + expiryMinutes * 60_000L;
        links.put(l.id, l);
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        // Notifications are queued only for the channels the request asked for.
        o.addProperty("queuedNotifications", l.sendEmail || l.sendSms || l.sendWhatsapp);
        o.addProperty("url", baseUrl() + "/pay/" + l.linkId);
        return new Reply(201, o);
    }

    private Reply list(Req req) {
        String merchant = merchantOf(req);
        List<Link> mine = new ArrayList<>();
        for (Link l : links.values()) {
            if (l.merchantId.equals(merchant)) {
                refresh(l);
                mine.add(l);
            }
        }
        mine.sort(Comparator.comparingLong((Link l) -> l.createdAt).reversed());
        int offset = intParam(req, "offset", 0), perPage = intParam(req, "perPage", 50);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + perPage); i++) page.add(linkJson(mine.get(i), true));
        JsonObject meta = new JsonObject();
        meta.addProperty("nextOffset", offset + perPage < mine.size() ? offset + perPage : 0);
        meta.addProperty("offset", offset);
        meta.addProperty("perPage", perPage);
        meta.addProperty("total", mine.size());
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("payments", page);
        return ok(o);
    }

    private Reply status(Req req) {
        Link l = owned(req);
        JsonObject o = new JsonObject();
        o.add("audit", l.audit);
        o.add("payment", linkJson(l, false));
        return ok(o);
    }

    private Reply cancel(Req req) {
        Link l = owned(req);
        synchronized (l) {
            if (isFinal(l)) throw fail(409, "payment link is already " + l.status);
            move(l, "cancelled");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("status", l.status);
        return ok(o);
    }

    // ---- the customer's side of a link ----

    private Reply open(Req req) {
        Link l = byLinkId(req.group(0));
        synchronized (l) {
            if ("initiated".equals(l.status)) move(l, "processing");
        }
        return ok(linkJson(l, false));
    }

    /**
     * A bare POST, with or without a brand, completes the link here without any card or account
     * details, whereas a real checkout collects and charges a payment method before the link is
     * paid.
     */
    private Reply pay(Req req) {
        Link l = byLinkId(req.group(0));
        JsonObject b = req.bodyText().isBlank() ? new JsonObject() : req.json();
        synchronized (l) {
            if (isFinal(l)) throw fail(409, "payment link is " + l.status);
            String brand = str(b, "paymentBrand");
            l.paymentBrand = brand != null ? brand : l.defaultMethod != null ? l.defaultMethod : "VISA";
            l.transactionUniqueId = UUID.randomUUID().toString().replace("-", "");
            l.resultCode = "000.100.110";
            move(l, "completed");
        }
        return ok(linkJson(l, false));
    }

    // ---- state ----

    /** A link past its expiry time that was never paid or cancelled becomes expired. */
    private void refresh(Link l) {
        synchronized (l) {
            if (!isFinal(l) && System.currentTimeMillis() > l.expiresAt) move(l, "expired");
        }
    }

    private static boolean isFinal(Link l) {
        return !"initiated".equals(l.status) && !"processing".equals(l.status);
    }

    private void move(Link l, String newStatus) {
        long now = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        a.addProperty("newStatus", newStatus);
        a.addProperty("oldStatus", l.status);
        a.addProperty("timestamp", isoUtc(now, TIME));
        l.audit.add(a);
        l.status = newStatus;
        l.updatedAt = now;
    }

    private Link owned(Req req) {
        String merchant = merchantOf(req);
        Link l = links.get(req.group(0));
        if (l == null || !l.merchantId.equals(merchant)) throw fail(404, "payment not found");
        refresh(l);
        return l;
    }

    private Link byLinkId(String linkId) {
        for (Link l : links.values()) {
            if (l.linkId.equals(linkId)) {
                refresh(l);
                return l;
            }
        }
        throw fail(404, "payment link not found");
    }

    private JsonObject linkJson(Link l, boolean forList) {
        JsonObject checkout = new JsonObject();
        checkout.addProperty("checkoutId", l.id.replace("-", ""));
        checkout.addProperty("defaultPaymentMethod", l.defaultMethod);
        checkout.addProperty("forceDefaultMethod", l.forceDefault);
        checkout.addProperty("paymentBrand", l.paymentBrand);
        checkout.addProperty("paymentType", l.paymentType);
        checkout.add("registrationId", JsonNull.INSTANCE);
        checkout.addProperty("resultCode", l.resultCode);
        checkout.addProperty("tokeniseCard", l.tokenise);
        checkout.addProperty("transactionUniqueId", l.transactionUniqueId);

        JsonObject billing = new JsonObject();
        for (String k : new String[]{"city", "country", "postalCode", "state", "street1"}) billing.addProperty(k, "");
        JsonObject customer = new JsonObject();
        customer.add("billing", billing);
        customer.addProperty("email", "");
        customer.addProperty("givenName", l.givenName != null ? l.givenName : "");
        customer.addProperty("mobile", "");
        customer.addProperty("surname", "");
        customer.addProperty("whatsapp", "");

        JsonObject options = new JsonObject();
        options.addProperty("emailBcc", "");
        options.addProperty("emailCc", "");
        options.addProperty("notificationUrl", "");
        options.addProperty("sendEmail", l.sendEmail);
        options.addProperty("sendSms", l.sendSms);
        options.addProperty("sendWhatsapp", l.sendWhatsapp);

        JsonObject payment = new JsonObject();
        payment.addProperty("amount", l.amount);
        payment.addProperty("currency", l.currency);
        payment.addProperty("entityId", l.entityId);
        payment.addProperty("expiryTime", isoUtc(l.expiresAt, TIME));
        payment.addProperty("linkId", l.linkId);
        payment.addProperty("linkUrl", baseUrl() + "/pay/" + l.linkId);
        payment.addProperty("merchantInvoiceId", l.invoiceId != null ? l.invoiceId : "");
        payment.addProperty("notes", "");
        payment.addProperty("status", l.status);

        JsonObject terms = new JsonObject();
        terms.addProperty("accepted", "completed".equals(l.status));
        terms.addProperty("id", "");

        JsonObject o = new JsonObject();
        o.addProperty("batchId", "");
        o.add("checkout", checkout);
        o.addProperty("createdAt", isoUtc(l.createdAt, TIME));
        o.add("customer", customer);
        o.addProperty("id", l.id);
        if (!forList) o.add("invoiceMetaData", new JsonArray());
        o.add("options", options);
        o.add("payment", payment);
        o.addProperty("source", "terminal");
        o.add("termsOfService", terms);
        o.addProperty("updatedAt", isoUtc(l.updatedAt, TIME));
        return o;
    }

    // ---- helpers ----

    private static boolean flag(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static int intParam(Req req, String name, int dflt) {
        try {
            return Math.max(0, Integer.parseInt(req.query.getOrDefault(name, String.valueOf(dflt))));
        } catch (NumberFormatException e) {
            throw fail(400, name + " must be a number");
        }
    }

    /** The error shape the app parses for links ({errorRef, message}) and for a cancel ({response{…}}). */
    static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorRef", "PL-" + status);
        o.addProperty("message", message);
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("prompt", message);
        r.addProperty("message", message);
        o.add("response", r);
        return o;
    }

    private static Fail fail(int status, String message) {
        return new Fail(status, error(status, message));
    }
}
