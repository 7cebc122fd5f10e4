package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stand-in framework, not part of the app: one JDK HttpServer on 127.0.0.1 (a free port) that
 * serves every stand-in of an outside web service. {@link #start()} starts it once per JVM and sets
 * the system property {@link #PROPERTY} to its base URL; the app's Volley singleton
 * (common.AppSingleton) reads that property and sends every request to this server, keeping the
 * path and query. Tests and the start command (AppStart) call start() themselves.
 */
public final class StubServer {

    /** The setting: base URL of the stub server, e.g. http://127.0.0.1:40123. Unset, URLs stay. */
    public static final String PROPERTY = "draratro.stub.url";

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server with every stand-in's paths (once) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            // Each stand-in adds its paths here.
            BackendStub.install(server);
            server.createContext(paintdb.PaintDbHandler.PATH, new paintdb.PaintDbHandler());
            server.createContext("/dp/", new productpages.ProductPageHandler());
            server.createContext("/images/", new productpages.ProductPageHandler());
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, url);
        return url;
    }

    /** Reads a request body as a JSON object (an empty body gives an empty object). */
    public static JSONObject readJson(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String body = out.toString("UTF-8").trim();
        try {
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            throw new IOException("not JSON: " + body, e);
        }
    }

    /** Answers with a status and a body of the given content type, then closes the exchange. */
    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    /** Answers a JSON object. */
    public static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json", body.toString());
    }
}
