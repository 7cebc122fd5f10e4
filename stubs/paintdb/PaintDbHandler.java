package paintdb;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the paint database web API (paintdb.com), served on the stub server:
 * GET /api/v1/colors with q (name or code), brand (name or slug), family, limit (1..100, default
 * 50) and offset, over the data file stubs/paintdb/paints.json (id, name, code, brand, slug, hex,
 * lrv, undertone, family). Answers {"data": [...], "total", "limit", "offset"}; a bad limit or
 * offset is a 400, an unreadable data file a 500.
 */
public final class PaintDbHandler implements HttpHandler {

    public static final String PATH = "/api/v1/colors";

    /** The paints served; read again on every request. */
    public static File dataFile = new File("stubs/paintdb/paints.json");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error("not found"));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int limit;
            int offset;
            try {
                limit = Integer.parseInt(query.getOrDefault("limit", "50"));
                offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            } catch (NumberFormatException e) {
                send(exchange, 400, error("limit and offset must be numbers"));
                return;
            }
            if (limit < 1 || limit > 100 || offset < 0) {
                send(exchange, 400, error("limit must be 1..100 and offset 0 or more"));
                return;
            }
            JsonArray paints;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                paints = JsonParser.parseReader(reader).getAsJsonArray();
            } catch (IOException | RuntimeException e) {
                send(exchange, 500, error("paint data unavailable"));
                return;
            }
            String q = lower(query.get("q"));
            String brand = lower(query.get("brand"));
            String family = lower(query.get("family"));
            JsonArray matches = new JsonArray();
            for (JsonElement element : paints) {
                JsonObject paint = element.getAsJsonObject();
                if (!q.isEmpty() && !field(paint, "name").contains(q) && !field(paint, "code").contains(q)) {
                    continue;
                }
                if (!brand.isEmpty() && !field(paint, "brand").contains(brand) && !field(paint, "slug").contains(brand)) {
                    continue;
                }
                if (!family.isEmpty() && !field(paint, "family").equals(family)) {
                    continue;
                }
                matches.add(paint);
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < matches.size() && i < offset + limit; i++) {
                page.add(matches.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("data", page);
            body.addProperty("total", matches.size());
            body.addProperty("limit", limit);
            body.addProperty("offset", offset);
            send(exchange, 200, body);
        } finally {
            exchange.close();
        }
    }

    private static String field(JsonObject paint, String name) {
        JsonElement value = paint.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().toLowerCase(Locale.US);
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

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
