// Stand-in for the sticker asset server (https://assets.example): a small HTTP server on the loopback
// address serving the files under a folder (a missing file answers 404), and the https handler that
// sends that host's URLs to it. Every other https host is refused, so nothing leaves the machine.
package assetserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;

public final class AssetServer {
    public static final String HOST = "assets.example";
    /** The port, kept as a system property: the handler is installed once per JVM, whichever class loader serves. */
    private static final String PORT = "assetserver.port";
    private static HttpServer server;
    private static volatile File root;

    private AssetServer() {
    }

    /** Serves the files under folder from now on, starting the server and routing the host once. */
    public static synchronized void serve(File folder) throws IOException {
        root = folder;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AssetServer::answer);
            server.start();
        }
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
        } catch (Error alreadyInstalled) {
            // A handler from an earlier serve (maybe another class loader's) reads the same property.
        }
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

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String port = System.getProperty(PORT);
            if (!HOST.equals(url.getHost()) || port == null) {
                throw new UnknownHostException(url.getHost());
            }
            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), Integer.parseInt(port),
                url.getFile()).openConnection();
        }
    }
}
