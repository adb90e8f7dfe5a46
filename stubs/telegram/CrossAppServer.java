// Stand-in for Telegram's cross-app login endpoint (https://oauth.telegram.org/crossapp): a local HTTP
// server on 127.0.0.1, which the run and the tests reach by routing that host to it. While up, it answers
// a request for a bot with a tg: link into the Telegram app that carries the request; taken down by a test
// or a host line, or asked without a bot_id, it answers an error.
package telegram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class CrossAppServer {
    private static CrossAppServer running;
    private final HttpServer server;
    private volatile boolean available = true;

    private CrossAppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/crossapp", this::answer);
        server.start();
    }

    /** The one server of this process, started on first use. */
    public static synchronized CrossAppServer get() throws IOException {
        if (running == null) {
            running = new CrossAppServer();
        }
        return running;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Whether Telegram answers requests (true) or fails them (false). */
    public void setAvailable(boolean up) {
        available = up;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        JSONObject body = new JSONObject();
        int status;
        try {
            if (!available) {
                status = 503;
                body.put("error", "service unavailable");
            } else if (query == null || !("&" + query).contains("&bot_id=")) {
                status = 400;
                body.put("error", "bot_id is required");
            } else {
                status = 200;
                body.put("url", "tg://oauth?" + query);
            }
        } catch (JSONException error) {
            throw new IOException(error);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
