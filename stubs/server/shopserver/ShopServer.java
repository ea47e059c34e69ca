// Stands in for the shop's API server: a small HTTP server on 127.0.0.1 that answers the app's
// "/?mode=api&action=NAME" requests (GET, or POST with a form body) through ShopApi and serves the
// plain one-colour PNG placeholders that the answers name at /images/NAME.png.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopServer {

    private final HttpServer http;
    private final ShopApi api;

    private ShopServer(HttpServer http, ShopApi api) {
        this.http = http;
        this.api = api;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port) over the seed data in
     * stubs/server/shop-data.json, read relative to the working directory unless -Dshop.data names the file.
     */
    public static ShopServer start(int port) {
        try {
            String file = System.getProperty("shop.data", "stubs/server/shop-data.json");
            ShopApi api = new ShopApi(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ShopServer server = new ShopServer(http, api);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** java -cp target/test-classes:GSON_JAR shopserver.ShopServer [PORT] (default 8080), from the project root. */
    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in on http://127.0.0.1:" + server.port() + "/ (Ctrl-C stops it)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                String name = path.substring(8, path.length() - 4);
                int[] rgb = api.imageColour(name);
                if (rgb == null) {
                    send(ex, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean slide = name.startsWith("slide-");
                    send(ex, 200, "image/png", png(slide ? 720 : 300, slide ? 320 : 400, rgb));
                }
                return;
            }
            Map<String, String> params = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (!path.equals("/") || !"api".equals(params.get("mode"))) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String images = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/images/";
            send(ex, 200, "application/json; charset=UTF-8",
                    api.answer(params.get("action"), params, images).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of a form-urlencoded string (query or body) to params. */
    private static void decode(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A width x height PNG of one colour: 8-bit RGB, every row with filter byte 0. */
    static byte[] png(int width, int height, int[] rgb) throws IOException {
        byte[] row = new byte[1 + 3 * width];
        for (int x = 0; x < width; x++) {
            for (int c = 0; c < 3; c++) {
                row[1 + 3 * x + c] = (byte) rgb[c];
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
