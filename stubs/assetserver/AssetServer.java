// Stand-in for the sticker asset server (https://assets.example): a small HTTP server on the loopback
// address serving the files under a folder (a missing file answers 404). The host routes that host's
// URLs to it (start.AppHost.route), so nothing leaves the machine.
package assetserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AssetServer {
    public static final String HOST = "assets.example";
    private static HttpServer server;
    private static volatile File root;

    private AssetServer() {
    }

    /** Serves the files under folder from now on, starting the server once; answers its port. */
    public static synchronized int serve(File folder) throws IOException {
        root = folder;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AssetServer::answer);
            server.start();
        }
        return server.getAddress().getPort();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean found = "GET".equals(exchange.getRequestMethod()) && !exchange.getRequestURI().getPath().contains("..")
            && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
