package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the update server (the app's DOMAIN_API host) on 127.0.0.1.
 * GET /update/check?versionCode=N answers the release it was started with:
 * {"versionCode":..,"version":..,"releaseNote":..,"force":..,"url":..}; the url is its own
 * /update/package.apk (which serves a 256 KB package) unless another url is given, and the
 * release is not forced unless the word force is given.
 * Start: java stubs/UpdateServer.java PORT VERSIONCODE VERSION NOTES [URL] [force]
 *   (0 = any free port; "\n" in NOTES breaks lines; the app's own versionCode is 23)
 */
public class UpdateServer {

    public static void main(String[] args) throws IOException {
        String url = null;
        boolean force = false;
        for (int i = 4; i < args.length; i++) {
            if (args[i].equals("force")) {
                force = true;
            } else {
                url = args[i];
            }
        }
        HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2],
                args[3].replace("\\n", "\n"), url, force);
        System.out.println("update server on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, int versionCode, String version, String releaseNote, String url,
            boolean force)
            throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update/check", exchange -> {
            System.out.println("update server: " + exchange.getRequestURI());
            String packageUrl = url != null ? url
                    : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/update/package.apk";
            send(exchange, "application/json", ("{\"versionCode\":" + versionCode + ",\"version\":" + quote(version)
                    + ",\"releaseNote\":" + quote(releaseNote) + ",\"force\":" + force + ",\"url\":" + quote(packageUrl) + "}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/update/package.apk",
                exchange -> send(exchange, "application/vnd.android.package-archive", new byte[256 * 1024]));
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
