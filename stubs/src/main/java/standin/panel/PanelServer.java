// Stand-in for the web panel server: stores uploads in memory on loopback.
package standin.panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST .../tokens with {"group": name, "data": [...]} stores the upload and answers 200
 * {"token": t}; GET .../tokens/t answers 200 {"group": name, "data": [...]}, or 404 for an
 * unknown token. A body that is not such an object gets 400 {"errors": [{"msg": ...}]}, and the
 * same group uploaded again within 3 minutes gets 429.
 */
public class PanelServer {

    private static final long COOLDOWN_MILLIS = 3 * 60 * 1000;

    private final HttpServer server;
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private final Map<String, Long> lastUpload = new ConcurrentHashMap<>();

    private PanelServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the panel on 127.0.0.1 at the port (0: any free port). */
    public static PanelServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            PanelServer panel = new PanelServer(http);
            http.createContext("/", exchange -> {
                try {
                    panel.handle(exchange);
                } finally {
                    exchange.close();
                }
            });
            http.start();
            System.out.println("[panel] listening on http://127.0.0.1:" + panel.getPort());
            return panel;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.endsWith("/tokens")) {
            upload(exchange);
        } else if (method.equals("GET") && path.contains("/tokens/")) {
            String stored = uploads.get(path.substring(path.lastIndexOf('/') + 1));
            if (stored == null) {
                send(exchange, 404, error("Token not found"));
            } else {
                send(exchange, 200, stored);
            }
        } else {
            send(exchange, 404, error("Not found"));
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String group;
        JSONArray data;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            group = body.getString("group");
            data = body.getJSONArray("data");
        } catch (JSONException e) {
            send(exchange, 400, error(e.getMessage()));
            return;
        }
        long now = System.currentTimeMillis();
        Long last = lastUpload.get(group);
        if (last != null && now - last < COOLDOWN_MILLIS) {
            send(exchange, 429, error("Group " + group + " was uploaded less than 3 minutes ago"));
            return;
        }
        lastUpload.put(group, now);
        String token = UUID.randomUUID().toString().substring(0, 8);
        uploads.put(token, new JSONObject().put("group", group).put("data", data).toString());
        send(exchange, 200, new JSONObject().put("token", token).toString());
    }

    private static String error(String msg) {
        return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("msg", msg))).toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
