/*
 * Every request goes through handle, which holds the instance lock, so reset, sites and request
 * handling never interleave. The path after the base is tried against the panel-location, device,
 * design and site patterns in that order, together with their method checks, and the regions list
 * is answered before the session is looked at. Site replies go through publicSite, which drops the
 * design, arrays and device lists from a copy. A new panel whose panel_location names a grid slot
 * sets that slot's panel to its id, and deleting the panel sets it back to null.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the installer's backend (`/api/sunmax/v2`): an HTTP server on 127.0.0.1 that
 * keeps each organization's sites with their design, arrays (grid rows and panel locations),
 * panels, gateways and end-runs in memory, seeded from `backend-data.json` beside this class, and
 * creates, lists, patches and deletes them as the requests say. Every request needs the session
 * cookie of the sign-in stand-in (403 without it), and an organization of the session's user
 * (404 otherwise). A MAC address that any site already has is refused with 400.
 */
public class BackendStandIn {

    private static final String BASE = "/api/sunmax/v2";
    private static final String[] DEVICES = {"gateways", "panels", "endruns"};
    private static final Pattern SITES = Pattern.compile("/org/([^/]+)/sites/(?:([^/]+)/?)?");
    private static final Pattern DESIGN = Pattern.compile("/org/([^/]+)/designs/([^/]+)/");
    private static final Pattern DEVICE = Pattern.compile("/org/([^/]+)/sites/([^/]+)/(gateways|panels|endruns|arrays)/(?:([^/]+)/?)?");
    private static final Pattern LOCATION = Pattern.compile("/org/([^/]+)/sites/([^/]+)/arrays/([^/]+)/rows/([^/]+)/panel-locations/([^/]+)/");

    private final HttpServer server;
    private final SignInStandIn signIn;
    /** organization id → its sites, each with its design and devices */
    private JsonObject organizations;
    private JsonArray regions;

    public BackendStandIn(SignInStandIn signIn) throws IOException {
        this.signIn = signIn;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "/", this::handle);
        server.start();
    }

    /** Forgets every change: the data is read again from its file. */
    public synchronized void reset() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("backend-data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            organizations = data.getAsJsonObject("organizations");
            regions = data.getAsJsonArray("regions");
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    /** The sites of an organization, as the server keeps them. */
    public synchronized JsonArray sites(String organization) {
        if (!organizations.has(organization)) {
            organizations.add(organization, new JsonArray());
        }
        return organizations.getAsJsonArray(organization);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        if (path.equals("/settings/countries/regions/") && method.equals("GET")) {
            JsonObject reply = new JsonObject();
            reply.add("results", regions);
            SignInStandIn.reply(exchange, 200, reply);
            return;
        }
        JsonObject user = signIn.sessionUser(exchange);
        if (user == null) {
            SignInStandIn.reply(exchange, 403, SignInStandIn.error("Authentication credentials were not provided."));
            return;
        }
        Matcher m;
        if ((m = LOCATION.matcher(path)).matches() && method.equals("DELETE")) {
            JsonObject site = site(user, m.group(1), m.group(2));
            JsonObject array = site == null ? null : find(site.getAsJsonArray("arrays"), m.group(3));
            JsonObject row = array == null ? null : find(array.getAsJsonArray("grid"), m.group(4));
            boolean removed = row != null && remove(row.getAsJsonArray("panel_locations"), m.group(5)) != null;
            SignInStandIn.reply(exchange, removed ? 204 : 404, removed ? "" : SignInStandIn.error("Not found."));
        } else if ((m = DEVICE.matcher(path)).matches()) {
            device(exchange, method, site(user, m.group(1), m.group(2)), m.group(3), m.group(4));
        } else if ((m = DESIGN.matcher(path)).matches() && method.equals("GET")) {
            JsonObject site = site(user, m.group(1), m.group(2));
            SignInStandIn.reply(exchange, site == null ? 404 : 200, site == null ? SignInStandIn.error("Not found.") : site.get("design"));
        } else if ((m = SITES.matcher(path)).matches() && organization(user, m.group(1))) {
            sites(exchange, method, sites(m.group(1)), m.group(2));
        } else {
            SignInStandIn.reply(exchange, 404, SignInStandIn.error("Not found."));
        }
    }

    private void sites(HttpExchange exchange, String method, JsonArray sites, String id) throws IOException {
        if (id == null && method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonElement site : sites) {
                list.add(publicSite(site.getAsJsonObject()));
            }
            SignInStandIn.reply(exchange, 200, list);
        } else if (id == null && method.equals("POST")) {
            JsonObject site = SignInStandIn.body(exchange);
            site.addProperty("id", UUID.randomUUID().toString());
            JsonObject design = new JsonObject();
            design.addProperty("status", "new");
            site.add("design", design);
            site.add("arrays", new JsonArray());
            for (String kind : DEVICES) {
                site.add(kind, new JsonArray());
            }
            sites.add(site);
            SignInStandIn.reply(exchange, 201, publicSite(site));
        } else if (id != null && method.equals("PATCH") && find(sites, id) != null) {
            JsonObject site = find(sites, id);
            for (Map.Entry<String, JsonElement> entry : SignInStandIn.body(exchange).entrySet()) {
                site.add(entry.getKey(), entry.getValue());
            }
            SignInStandIn.reply(exchange, 200, publicSite(site));
        } else if (id != null && method.equals("DELETE") && remove(sites, id) != null) {
            SignInStandIn.reply(exchange, 204, "");
        } else {
            SignInStandIn.reply(exchange, 404, SignInStandIn.error("Not found."));
        }
    }

    private void device(HttpExchange exchange, String method, JsonObject site, String kind, String id) throws IOException {
        if (site == null) {
            SignInStandIn.reply(exchange, 404, SignInStandIn.error("Not found."));
        } else if (id == null && method.equals("GET")) {
            SignInStandIn.reply(exchange, 200, site.getAsJsonArray(kind));
        } else if (id == null && method.equals("POST") && !kind.equals("arrays")) {
            JsonObject device = SignInStandIn.body(exchange);
            String mac = mac(device);
            if (mac == null || macInUse(mac)) {
                SignInStandIn.reply(exchange, 400, SignInStandIn.error(mac == null ? "A MAC address is required." : "This device is already provisioned."));
                return;
            }
            device.addProperty("id", UUID.randomUUID().toString());
            device.addProperty("online", false);
            JsonObject location = kind.equals("panels") ? location(site, SignInStandIn.text(device, "panel_location")) : null;
            if (location != null) {
                location.addProperty("panel", device.get("id").getAsString());
            }
            site.getAsJsonArray(kind).add(device);
            SignInStandIn.reply(exchange, 201, device);
        } else if (id != null && method.equals("DELETE") && !kind.equals("arrays")) {
            JsonObject device = remove(site.getAsJsonArray(kind), id);
            JsonObject location = device == null || !kind.equals("panels") ? null : location(site, SignInStandIn.text(device, "panel_location"));
            if (location != null) {
                location.add("panel", null);
            }
            SignInStandIn.reply(exchange, device == null ? 404 : 204, device == null ? SignInStandIn.error("Not found.") : "");
        } else {
            SignInStandIn.reply(exchange, 405, SignInStandIn.error("Method not allowed."));
        }
    }

    private boolean organization(JsonObject user, String organization) {
        for (JsonElement each : user.getAsJsonArray("organizations")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(organization)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject site(JsonObject user, String organization, String id) {
        return organization(user, organization) ? find(sites(organization), id) : null;
    }

    private static String mac(JsonObject device) {
        String mac = SignInStandIn.text(device, "mac_address");
        return mac != null ? mac : SignInStandIn.text(device, "mi_mac_address");
    }

    private boolean macInUse(String mac) {
        for (Map.Entry<String, JsonElement> organization : organizations.entrySet()) {
            for (JsonElement site : organization.getValue().getAsJsonArray()) {
                for (String kind : DEVICES) {
                    for (JsonElement device : site.getAsJsonObject().getAsJsonArray(kind)) {
                        if (mac.equalsIgnoreCase(mac(device.getAsJsonObject()))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject location(JsonObject site, String id) {
        for (JsonElement array : site.getAsJsonArray("arrays")) {
            for (JsonElement row : array.getAsJsonObject().getAsJsonArray("grid")) {
                JsonObject location = find(row.getAsJsonObject().getAsJsonArray("panel_locations"), id);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    private static JsonObject publicSite(JsonObject site) {
        JsonObject reply = site.deepCopy();
        reply.remove("design");
        reply.remove("arrays");
        for (String kind : DEVICES) {
            reply.remove(kind);
        }
        return reply;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement each : list == null ? new JsonArray() : list) {
            if (id != null && id.equals(SignInStandIn.text(each.getAsJsonObject(), "id"))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject remove(JsonArray list, String id) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject each = it.next().getAsJsonObject();
            if (id.equals(SignInStandIn.text(each, "id"))) {
                it.remove();
                return each;
            }
        }
        return null;
    }
}
