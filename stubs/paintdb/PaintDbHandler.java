package paintdb;

import backend.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the paint database web API (paintdb.com), served on the stub server:
 * GET /api/v1/colors with q (name or code), brand (name or slug), family, limit (default 50) and
 * offset, over the data file stubs/paintdb/paints.json (id, name, code, brand, slug, hex, lrv,
 * undertone, family). Answers {"data": [...], "total", "limit", "offset"}; an unreadable data file
 * is a 500.
 */
public final class PaintDbHandler implements HttpHandler {

    public static final String PATH = "/api/v1/colors";

    /** The paints served; read again on every request. */
    public static File dataFile = new File("stubs/paintdb/paints.json");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException, JSONException {
        if (!"GET".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, error("not found"));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        JSONArray paints;
        try {
            paints = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            send(exchange, 500, error("paint data unavailable"));
            return;
        }
        String q = lower(query.get("q"));
        String brand = lower(query.get("brand"));
        String family = lower(query.get("family"));
        JSONArray matches = new JSONArray();
        for (int i = 0; i < paints.length(); i++) {
            JSONObject paint = paints.getJSONObject(i);
            if (!q.isEmpty() && !field(paint, "name").contains(q) && !field(paint, "code").contains(q)) {
                continue;
            }
            if (!brand.isEmpty() && !field(paint, "brand").contains(brand) && !field(paint, "slug").contains(brand)) {
                continue;
            }
            if (!family.isEmpty() && !field(paint, "family").equals(family)) {
                continue;
            }
            matches.put(paint);
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < matches.length() && i < offset + limit; i++) {
            page.put(matches.get(i));
        }
        send(exchange, 200, new JSONObject().put("data", page).put("total", matches.length())
                .put("limit", limit).put("offset", offset));
    }

    private static String field(JSONObject paint, String name) {
        return paint.isNull(name) ? "" : paint.optString(name).toLowerCase(Locale.US);
    }

    private static String lower(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", message);
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        StubServer.sendJson(exchange, status, body);
    }
}
