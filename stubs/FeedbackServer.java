package stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

/**
 * Stands in for the feedback server (the app's DOMAIN_BUS host) on 127.0.0.1.
 * GET /userFeedback/index.html?pin=..&mac=..&uid=..&... answers {"status":0,"img":url} with url
 * /userFeedback/qrcode.png?(the same query), or {"status":-1} when the query has no mac;
 * /userFeedback/qrcode.png serves that image: a QR code (zxing core) of the phone page
 * http://(host)/userFeedback/index.html?(its query).
 * Start: java -cp (zxing core jar) stubs/FeedbackServer.java PORT   (0 = any free port; prints the port)
 */
public class FeedbackServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("feedback server on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/userFeedback/index.html", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println("feedback server: " + exchange.getRequestURI());
            String body = macOf(query).isEmpty() ? "{\"status\":-1}"
                    : "{\"status\":0,\"img\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/userFeedback/qrcode.png?" + query + "\"}";
            send(exchange, "application/json", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/userFeedback/qrcode.png", exchange -> {
            String page = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/userFeedback/index.html?"
                    + exchange.getRequestURI().getRawQuery();
            BitMatrix code;
            try {
                code = new QRCodeWriter().encode(page, BarcodeFormat.QR_CODE, 200, 200);
            } catch (WriterException e) {
                throw new IOException(e);
            }
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        });
        server.start();
        return server;
    }

    private static String macOf(String query) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("mac=")) {
                return URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
