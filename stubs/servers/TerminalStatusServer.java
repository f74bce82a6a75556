// Stand-in for the terminal-status (service notice) service: a local replacement on 127.0.0.1 that keeps the
// incidents an operator reports and answers the terminals' status request with the most severe open one.
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Endpoints:
 * <ul>
 *   <li>GET /v1/terminal-status -> {status, message}: "operational" when no incident is open, else the status and
 *   message of the most severe open incident (major_outage > partial_outage > degraded_performance), the latest
 *   one among equals</li>
 *   <li>POST /_admin/incidents {status, message, minutes?} -> 201 {id, ...}; an incident closes itself after
 *   {@code minutes} when given</li>
 *   <li>DELETE /_admin/incidents/{id} -> closes it; GET /_admin/incidents lists the open ones</li>
 * </ul>
 */
public final class TerminalStatusServer extends HttpBase {

    static final List<String> SEVERITY = List.of("operational", "degraded_performance", "partial_outage", "major_outage");

    private static final class Incident { int id; String status, message; long opened, closesAt; }

    private final Map<Integer, Incident> incidents = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    public TerminalStatusServer() {
        route("GET", "/v1/terminal-status", req -> ok(current()));
        route("POST", "/_admin/incidents", this::open);
        route("GET", "/_admin/incidents", req -> {
            JsonArray a = new JsonArray();
            for (Incident i : open()) a.add(json(i));
            return ok(a);
        });
        route("DELETE", "/_admin/incidents/(\\d+)", req -> {
            Incident i = incidents.remove(Integer.parseInt(req.group(0)));
            if (i == null) throw new Fail(404, message("no such incident"));
            return ok(json(i));
        });
    }

    private Reply open(Req req) {
        JsonObject b = req.json();
        String status = str(b, "status");
        if (status == null || SEVERITY.indexOf(status) <= 0) {
            throw new Fail(400, message("status must be one of " + SEVERITY.subList(1, SEVERITY.size())));
        }
        String text = str(b, "message");
        if (text == null) throw new Fail(400, message("message is required"));
        Incident i = new Incident();
        i.id = ids.incrementAndGet();
        i.status = status;
        i.message = text;
        i.opened = System.currentTimeMillis();
        i.closesAt = b.has("minutes") ? i.opened + b.get("minutes").getAsLong() * 60_000L : Long.MAX_VALUE;
        incidents.put(i.id, i);
        return new Reply(201, json(i));
    }

    private List<Incident> open() {
        long now = System.currentTimeMillis();
        incidents.values().removeIf(i -> i.closesAt <= now);
        return List.copyOf(incidents.values());
    }

    private JsonObject current() {
        Incident worst = null;
        for (Incident i : open()) {
            if (worst == null) { worst = i; continue; }
            int s = SEVERITY.indexOf(i.status), w = SEVERITY.indexOf(worst.status);
            if (s > w || (s == w && i.opened >= worst.opened)) worst = i;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", worst == null ? "operational" : worst.status);
        o.addProperty("message", worst == null ? "All systems operational" : worst.message);
        return o;
    }

    private static JsonObject json(Incident i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("status", i.status);
        o.addProperty("message", i.message);
        return o;
    }
}
