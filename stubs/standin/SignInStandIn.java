package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the single sign-on service and the organizations service: a small HTTP server on
 * 127.0.0.1 that serves `/api/sso/v1/` and `/api/organizations/v1/`. Its users and their
 * organizations come from `sign-in-users.json` beside this class and live in memory. A good login
 * sets a session cookie; the organization calls need it.
 */
public class SignInStandIn {

    public static final String SESSION_COOKIE = "session";

    private final HttpServer server;
    private final JsonArray users;
    /** session token → user */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** session token → organization id set by the context call */
    private final Map<String, String> contexts = new ConcurrentHashMap<>();

    public SignInStandIn() throws IOException {
        try (InputStream in = SignInStandIn.class.getResourceAsStream("sign-in-users.json")) {
            users = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/sso/v1/", this::sso);
        server.createContext("/api/organizations/v1/", this::organizations);
        server.start();
    }

    public String ssoUrl() {
        return base() + "/api/sso/v1/";
    }

    public String organizationsUrl() {
        return base() + "/api/organizations/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The user of the session cookie the request carries, or null. */
    public JsonObject sessionUser(HttpExchange exchange) {
        String token = sessionToken(exchange);
        return token == null ? null : sessions.get(token);
    }

    /** The organization the request's session is bound to, or the user's default one. */
    public JsonObject activeOrganization(HttpExchange exchange) {
        JsonObject user = sessionUser(exchange);
        if (user == null) {
            return null;
        }
        String id = contexts.get(sessionToken(exchange));
        return id != null ? organization(user, id) : defaultOrganization(user);
    }

    private String sessionToken(HttpExchange exchange) {
        java.util.List<String> headers = exchange.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? java.util.Collections.<String>emptyList() : headers) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    String value = pair[1].replace("\"", "");
                    if (sessions.containsKey(value)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    private void sso(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring("/api/sso/v1/".length());
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("login")) {
            JsonObject body = body(exchange);
            JsonObject user = findUser(text(body, "user"));
            if (user == null || !text(user, "password").equals(text(body, "password"))) {
                reply(exchange, 400, error("Invalid username or password."));
                return;
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, user);
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
            reply(exchange, 200, publicUser(user));
        } else if (method.equals("GET") && path.equals("user/self")) {
            JsonObject user = sessionUser(exchange);
            reply(exchange, user == null ? 401 : 200, user == null ? error("Not logged in.") : publicUser(user));
        } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("user")) {
            JsonObject user = findUser(parts[1]);
            reply(exchange, user == null ? 404 : 200, user == null ? error("No such user.") : publicUser(user));
        } else if (method.equals("POST") && path.equals("user")) {
            JsonObject body = body(exchange);
            if (body.get("username") == null || body.get("email") == null || body.get("password") == null) {
                reply(exchange, 400, error("Username, email and password are required."));
            } else if (findUser(text(body, "username")) != null || findUser(text(body, "email")) != null) {
                reply(exchange, 400, error("The user already exists."));
            } else {
                body.add("organizations", new JsonArray());
                synchronized (users) {
                    users.add(body);
                }
                reply(exchange, 201, publicUser(body));
            }
        } else if (method.equals("POST") && parts.length == 2 && parts[0].equals("password")) {
            String email = URLDecoder.decode(parts[1], "UTF-8");
            JsonObject user = findUser(email);
            reply(exchange, user == null ? 404 : 201, user == null ? error("No such email.") : "");
        } else if (method.equals("HEAD") && parts.length == 3 && parts[0].equals("search")) {
            JsonObject user = findUser(URLDecoder.decode(parts[2], "UTF-8"));
            reply(exchange, user == null ? 404 : 200, "");
        } else {
            reply(exchange, 404, error("Not found."));
        }
    }

    private void organizations(HttpExchange exchange) throws IOException {
        JsonObject user = sessionUser(exchange);
        if (user == null) {
            reply(exchange, 401, error("Not logged in."));
            return;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring("/api/organizations/v1/".length());
        String[] parts = path.split("/");
        JsonArray organizations = user.getAsJsonArray("organizations");
        if (method.equals("GET") && path.equals("accounts")) {
            reply(exchange, 200, organizations);
        } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("accounts") && parts[2].equals("context")) {
            boolean known = organization(user, parts[1]) != null;
            if (known) {
                contexts.put(sessionToken(exchange), parts[1]);
            }
            reply(exchange, known ? 204 : 404, known ? "" : error("No such organization."));
        } else if (method.equals("GET") && (path.equals("account") || path.equals("default"))) {
            JsonObject organization = path.equals("account") ? activeOrganization(exchange) : defaultOrganization(user);
            reply(exchange, organization == null ? 404 : 200, organization == null ? error("No organization.") : organization);
        } else if (method.equals("PUT") && path.equals("default")) {
            JsonObject organization = organization(user, text(body(exchange), "id"));
            if (organization == null) {
                reply(exchange, 404, error("No such organization."));
                return;
            }
            for (JsonElement each : organizations) {
                each.getAsJsonObject().addProperty("isDefaultOrg", each == organization);
            }
            reply(exchange, 200, organization);
        } else if (method.equals("POST") && path.equals("accounts")) {
            JsonObject organization = body(exchange);
            organization.addProperty("id", UUID.randomUUID().toString());
            organization.addProperty("isDefaultOrg", organizations.size() == 0);
            organizations.add(organization);
            reply(exchange, 201, idOf(organization));
        } else if (method.equals("PUT") && path.equals("account")) {
            JsonObject organization = activeOrganization(exchange);
            if (organization == null) {
                reply(exchange, 404, error("No organization."));
                return;
            }
            for (Map.Entry<String, JsonElement> entry : body(exchange).entrySet()) {
                organization.add(entry.getKey(), entry.getValue());
            }
            reply(exchange, 200, idOf(organization));
        } else {
            reply(exchange, 404, error("Not found."));
        }
    }

    private JsonObject findUser(String name) {
        synchronized (users) {
            for (JsonElement each : users) {
                JsonObject user = each.getAsJsonObject();
                if (name != null && (name.equals(text(user, "username")) || name.equalsIgnoreCase(text(user, "email")))) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject organization(JsonObject user, String id) {
        for (JsonElement each : user.getAsJsonArray("organizations")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject defaultOrganization(JsonObject user) {
        for (JsonElement each : user.getAsJsonArray("organizations")) {
            JsonElement isDefault = each.getAsJsonObject().get("isDefaultOrg");
            if (isDefault != null && isDefault.getAsBoolean()) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"username", "email", "first_name", "last_name"}) {
            if (user.has(key)) {
                reply.add(key, user.get(key));
            }
        }
        return reply;
    }

    private static JsonObject idOf(JsonObject organization) {
        JsonObject reply = new JsonObject();
        reply.add("id", organization.get("id"));
        return reply;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    static JsonObject body(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** Sends a JSON value, or a plain string as it is ("" sends no body). */
    static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        if (!(body instanceof String)) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        boolean empty = bytes.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
