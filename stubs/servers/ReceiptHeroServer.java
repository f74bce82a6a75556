// Stand-in for the ReceiptHero e-receipt service: a local replacement on 127.0.0.1 that checks the api key and the
// receipt the app uploads, stores it per merchant and receipt id, and serves it back.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints:
 * <ul>
 *   <li>PUT /peach/{merchant-id}/{receipt-id} (x-api-key) ReceiptHeroRoot -> 201 when stored, 200 when it replaces the
 *   stored receipt; 401 without a known key; 422 when the receipt does not add up or names another merchant/receipt</li>
 *   <li>GET /peach/{merchant-id}/{receipt-id} (x-api-key) -> the stored receipt with its version and computed total</li>
 * </ul>
 * POST /_admin/keys {apiKey} registers another key.
 */
public final class ReceiptHeroServer extends HttpBase {

    public static final String DEFAULT_API_KEY = "standin-receipthero-key";

    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> receipts = new ConcurrentHashMap<>();

    public ReceiptHeroServer() {
        keys.add(DEFAULT_API_KEY);
        route("PUT", "/peach/([^/]+)/([^/]+)", this::put);
        route("GET", "/peach/([^/]+)/([^/]+)", req -> {
            checkKey(req);
            JsonObject r = receipts.get(req.group(0) + "/" + req.group(1));
            if (r == null) throw new Fail(404, message("receipt not found"));
            return ok(r);
        });
        route("POST", "/_admin/keys", req -> {
            String k = str(req.json(), "apiKey");
            if (k == null) throw new Fail(400, message("apiKey is required"));
            keys.add(k);
            return new Reply(201, null);
        });
    }

    private void checkKey(Req req) {
        String key = req.header("x-api-key");
        if (key == null || !keys.contains(key.trim())) throw new Fail(401, message("missing or unknown x-api-key"));
    }

    private Reply put(Req req) {
        checkKey(req);
        String merchantId = req.group(0), receiptId = req.group(1);
        JsonObject root = req.json();
        JsonObject receipt = obj(root, "receiptJSON");
        if (receipt == null) throw new Fail(422, message("receiptJSON is required"));
        JsonArray problems = new JsonArray();
        if (!receiptId.equals(str(receipt, "receiptNumber"))) problems.add("receiptNumber differs from the receipt id in the path");
        String bodyMerchant = str(obj(receipt, "merchant"), "id");
        if (bodyMerchant != null && !merchantId.equals(bodyMerchant)) problems.add("merchant.id differs from the merchant id in the path");
        if (str(receipt, "currencyISOCode") == null || !str(receipt, "currencyISOCode").matches("[A-Z]{3}")) {
            problems.add("currencyISOCode must be an ISO 4217 code");
        }
        long paid = 0;
        JsonElement payments = receipt.get("payments");
        if (payments == null || !payments.isJsonArray() || payments.getAsJsonArray().size() == 0) {
            problems.add("at least one payment is required");
        } else {
            for (JsonElement p : payments.getAsJsonArray()) {
                JsonElement a = p.getAsJsonObject().get("amount");
                if (a == null || a.isJsonNull()) problems.add("every payment needs an amount");
                else paid += a.getAsLong();
            }
        }
        JsonElement total = receipt.get("totalAmountIncTax");
        if (total == null || total.isJsonNull() || total.getAsLong() != paid) {
            problems.add("totalAmountIncTax must equal the sum of the payments (" + paid + ")");
        }
        if (problems.size() > 0) {
            JsonObject e = message("receipt rejected");
            e.add("errors", problems);
            throw new Fail(422, e);
        }
        String key = merchantId + "/" + receiptId;
        JsonObject stored = new JsonObject();
        synchronized (receipts) {
            JsonObject previous = receipts.get(key);
            int version = previous == null ? 1 : previous.get("version").getAsInt() + 1;
            stored.addProperty("merchantId", merchantId);
            stored.addProperty("receiptId", receiptId);
            stored.addProperty("version", version);
            stored.addProperty("total", paid);
            stored.add("receipt", root);
            receipts.put(key, stored);
            return new Reply(previous == null ? 201 : 200, null);
        }
    }
}
