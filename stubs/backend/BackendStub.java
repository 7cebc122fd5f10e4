package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (Azure Functions behind https://api.example and
 * https://backend.example, not reachable here), served by {@link StubServer} and kept in memory:
 * POST /api/registerUser creates a user (a taken email is refused with 409), POST /api/authUser
 * checks email and password and answers the user record the app stores (401 otherwise), POST
 * /api/registerPurchase records a purchase against a known user (404 for an unknown one). The
 * stand-in sends no confirmation e-mail, so an account is valid from its creation; it cannot verify
 * a purchase with the store, so a purchase is recorded unverified and credits no units.
 */
public final class BackendStub {

    private static final Map<String, JSONObject> USERS = new LinkedHashMap<>();
    private static final Map<String, String> PASSWORDS = new LinkedHashMap<>();
    private static final List<JSONObject> PURCHASES = new ArrayList<>();

    private BackendStub() {
    }

    static void install(HttpServer server) {
        server.createContext("/api/registerUser", exchange -> answer(exchange, BackendStub::registerUser));
        server.createContext("/api/authUser", exchange -> answer(exchange, BackendStub::authUser));
        server.createContext("/api/registerPurchase", exchange -> answer(exchange, BackendStub::registerPurchase));
    }

    /** Creates a user as registerUser does, for tests and the start command. */
    public static synchronized void addUser(String name, String email, String password) {
        try {
            registerUser(new JSONObject().put("Name", name).put("Email", email).put("Password", password));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The purchases recorded so far (copies), oldest first. */
    public static synchronized List<JSONObject> purchases() {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject purchase : PURCHASES) {
            try {
                copies.add(new JSONObject(purchase.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return copies;
    }

    private interface Endpoint {
        JSONObject[] handle(JSONObject body) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", "POST only");
            return;
        }
        JSONObject body = StubServer.readJson(exchange);
        try {
            JSONObject[] result;
            synchronized (BackendStub.class) {
                result = endpoint.handle(body);
            }
            StubServer.sendJson(exchange, result[0].getInt("status"), result[1]);
        } catch (JSONException e) {
            StubServer.send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private static JSONObject[] reply(int status, JSONObject body) throws JSONException {
        return new JSONObject[] {new JSONObject().put("status", status), body};
    }

    private static JSONObject[] error(int status, String message) throws JSONException {
        return reply(status, new JSONObject().put("error", message));
    }

    private static JSONObject[] registerUser(JSONObject body) throws JSONException {
        String email = body.optString("Email").trim().toLowerCase(Locale.ROOT);
        String password = body.optString("Password");
        if (email.isEmpty() || password.isEmpty()) {
            return error(400, "Email and Password are required");
        }
        if (USERS.containsKey(email)) {
            return error(409, "Email already registered");
        }
        JSONObject user = new JSONObject()
                .put("Name", body.optString("Name"))
                .put("Email", email)
                .put("avaialableProcessingUnits", 0)
                .put("isValid", true)
                .put("PartitionKey", email)
                .put("RowKey", UUID.randomUUID().toString());
        USERS.put(email, user);
        PASSWORDS.put(email, password);
        return reply(200, user);
    }

    private static JSONObject[] authUser(JSONObject body) throws JSONException {
        String email = body.optString("Email").trim().toLowerCase(Locale.ROOT);
        JSONObject user = USERS.get(email);
        if (user == null || !PASSWORDS.get(email).equals(body.optString("Password"))) {
            return error(401, "Wrong email or password");
        }
        user.put("last_login", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
        if (body.has("last_pos")) {
            user.put("last_pos", body.getString("last_pos"));
        }
        return reply(200, user);
    }

    private static JSONObject[] registerPurchase(JSONObject body) throws JSONException {
        String email = body.optString("PartitionKey").trim().toLowerCase(Locale.ROOT);
        String token = body.optString("purchaseToken");
        if (!USERS.containsKey(email)) {
            return error(404, "Unknown user");
        }
        if (token.isEmpty()) {
            return error(400, "purchaseToken is required");
        }
        JSONObject purchase = new JSONObject(body.toString())
                .put("PartitionKey", email)
                .put("RowKey", UUID.randomUUID().toString())
                .put("isValid", false);
        purchase.remove("api_sec");
        PURCHASES.add(purchase);
        return reply(200, purchase);
    }
}
