package net.dorlelio.eliteenchantments.webpanel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Talks to the web panel. Each call makes one HTTP request and hands the connection to the
 * callback, which reads the status code and the JSON body.
 */
public class PanelAPI {

    private final String apiBase;

    public PanelAPI(String apiBase) {
        this.apiBase = apiBase;
    }

    /**
     * POSTs {"group": group, "data": jsonData} to {apiBase}/tokens. On 200 the body is
     * {"token": "..."}.
     */
    public void generateTokenData(String group, String jsonData, Consumer<HttpURLConnection> callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) URI.create(apiBase + "/tokens").toURL().openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        String body = "{\"group\":" + JSONObject.quote(group) + ",\"data\":" + jsonData + "}";
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        callback.accept(conn);
        conn.disconnect();
    }

    /**
     * GETs {apiBase}/tokens/{token}. On 200 the body is {"group": "...", "data": [...]}; an unknown
     * token gives 404.
     */
    public void getTokenData(String token, Consumer<HttpURLConnection> callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) URI.create(apiBase + "/tokens/"
                + URLEncoder.encode(token, StandardCharsets.UTF_8)).toURL().openConnection();
        conn.connect();
        callback.accept(conn);
        conn.disconnect();
    }
}
