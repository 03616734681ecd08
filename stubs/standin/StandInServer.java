/*
 * Stands in for the outside hosts the launcher calls: OpenWeatherMap (api.openweathermap.org),
 * the catalogue (assets.example), the promo icons (icons.example) and the wallpaper album
 * (203.0.113.10). Apps reach it through the JVM's HTTP proxy setting; it answers from the data
 * files under stubs/standin/data and never contacts an outside address.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * One local HTTP server on the port of the proxy setting (system property http.proxyPort, default
 * 18089). A proxied request names its host in the Host header; the server answers by host and
 * path:
 * <ul>
 * <li>api.openweathermap.org /data/2.5/weather?lat&amp;lon&amp;appid: the current weather, in that
 * service's JSON shape, of the place in data/weather/places.csv nearest to lat/lon (kelvin);</li>
 * <li>assets.example and icons.example /api/&lt;Name&gt;: the catalogue list data/api/&lt;Name&gt;.json,
 * and under any .../images.../&lt;name&gt;.png a small placeholder PNG coloured by its name;</li>
 * <li>203.0.113.10 /wallpaper_alex/: the files of data/wallpaper_alex/images as album JSON, and
 * /wallpaper_alex/images/&lt;file&gt; the file itself.</li>
 * </ul>
 * Anything else is answered 404. Data files may start with '#' lines saying what they stand in
 * for; those lines are not served.
 */
public final class StandInServer {
    private static final File DATA = new File("stubs/standin/data");
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server on the proxy port, unless it already runs. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18089)), 0);
            server.createContext("/", StandInServer::answer);
            server.start();
        }
    }

    /** Stops the server; requests then fail as with an unreachable host. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        boolean catalogue = host.equals("assets.example") || host.equals("icons.example");
        boolean album = host.equals("203.0.113.10");
        try {
            if (host.equals("api.openweathermap.org") && path.equals("/data/2.5/weather")) {
                weather(exchange, query(exchange.getRequestURI().getRawQuery()));
            } else if (catalogue && path.matches("/api/.*/images[^/]*/[^/]+\\.png")) {
                send(exchange, 200, "image/png", placeholderPng(path.substring(path.lastIndexOf('/') + 1)));
            } else if (catalogue && path.matches("/api/\\w+")) {
                sendFile(exchange, "application/json", new File(DATA, "api/" + path.substring(5) + ".json"));
            } else if (album && path.equals("/wallpaper_alex/")) {
                sendJson(exchange, 200, album());
            } else if (album && path.matches("/wallpaper_alex/images/[^/]+")) {
                sendFile(exchange, path.endsWith(".png") ? "image/png" : "image/jpeg", new File(DATA, path.substring(1)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The weather of the nearest place, or OpenWeatherMap's error answers: 401 without a key,
     * 400 without a usable position.
     */
    private static void weather(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Any non-empty appid passes, whereas the real service answers 401 for keys it does not
        // know.
        if (query.getOrDefault("appid", "").isEmpty()) {
            sendJson(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            sendJson(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude\"}");
            return;
        }
        // Columns: name,country,id,lat,lon,temp_c,humidity,pressure,wind_speed,wind_deg,clouds,
        // weather_id,main,description,icon
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String line : dataLines(new File(DATA, "weather/places.csv"))) {
            String[] place = line.split(",");
            // Out-of-range positions such as lat 120 still get the nearest place here; the real
            // service rejects them with 400.
            double distance = distance(lat, lon, Double.parseDouble(place[3]), Double.parseDouble(place[4]));
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        double kelvin = Double.parseDouble(nearest[5]) + 273.15;
        // The reply is always in kelvin and ignores any units parameter. Its temp_min and temp_max
        // equal temp, and dt comes from the current clock. It leaves out sunrise, sunset and
        // timezone, which the real service supplies.
        sendJson(exchange, 200, String.format(Locale.US,
                "{\"coord\":{\"lon\":%s,\"lat\":%s},\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"}],"
                        + "\"base\":\"stations\",\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,\"pressure\":%s,\"humidity\":%s},"
                        + "\"visibility\":10000,\"wind\":{\"speed\":%s,\"deg\":%s},\"clouds\":{\"all\":%s},\"dt\":%d,"
                        + "\"sys\":{\"country\":\"%s\"},\"id\":%s,\"name\":\"%s\",\"cod\":200}",
                nearest[4], nearest[3], nearest[11], nearest[12], nearest[13], nearest[14], kelvin, kelvin, kelvin,
                nearest[7], nearest[6], nearest[8], nearest[9], nearest[10],
                System.currentTimeMillis() / 1000, nearest[1], nearest[2], nearest[0]));
    }

    /** Great-circle distance in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }

    /** The album's pictures, in name order; each is its own thumbnail. */
    private static String album() {
        String[] files = new File(DATA, "wallpaper_alex/images").list();
        Arrays.sort(files);
        return Arrays.stream(files)
                .map(f -> "{\"image\":\"" + f + "\",\"thumb_image\":\"" + f + "\"}")
                .collect(Collectors.joining(",", "{\"status\":\"success\",\"album_images\":[", "]}"));
    }

    /** A 96 x 96 PNG of one solid colour picked from the name, with a darker border. */
    private static byte[] placeholderPng(String name) throws IOException {
        Color fill = Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.55f, 0.9f);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(fill.darker());
        graphics.fillRect(0, 0, 96, 96);
        graphics.setColor(fill);
        graphics.fillRect(4, 4, 88, 88);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<String> dataLines(File file) throws IOException {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.startsWith("#") && !line.trim().isEmpty())
                .collect(Collectors.toList());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return query;
    }

    private static void sendFile(HttpExchange exchange, String type, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (type.equals("application/json")) {
            sendJson(exchange, 200, String.join("\n", dataLines(file)));
        } else {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
