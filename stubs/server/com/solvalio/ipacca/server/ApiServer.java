/*
 * Stand-in for the territories web API, which can't be had here: a small working server on the
 * JDK's HTTP server that answers WhereAmI from stubs/territories.json and stores SubmitFeedback
 * lines in a file (system property feedback.file, default target/feedback.log). It listens at the
 * server_home address of the file named by the system property remoteconfig.file (default
 * stubs/remote-config.properties), on this machine.
 */
package com.solvalio.ipacca.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final double EARTH_RADIUS_KM = 6371;

    public static void main(String[] args) throws IOException {
        HttpServer server = start();
        System.out.println("Territories API stand-in listening on " + server.getAddress());
    }

    /**
     * Starts the server at the configured address and returns it; stop it with stop(0).
     */
    public static HttpServer start() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("remoteconfig.file", "stubs/remote-config.properties"))) {
            config.load(in);
        }
        URI home = URI.create(config.getProperty("server_home"));
        HttpServer server = HttpServer.create(new InetSocketAddress(home.getHost(), home.getPort()), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        try {
            if (path.endsWith("/json/ipacca/WhereAmI")) {
                reply(exchange, 200, whereAmI(fields).toString());
            } else if (path.endsWith("/json/ipacca/SubmitFeedback")) {
                submitFeedback(exchange, fields);
            } else {
                reply(exchange, 404, "not found");
            }
        } catch (JSONException e) {
            reply(exchange, 500, e.getMessage());
        }
    }

    private static JSONObject whereAmI(Map<String, String> fields) throws IOException, JSONException {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(fields.get("lat"));
            lng = Double.parseDouble(fields.get("lng"));
        } catch (NullPointerException | NumberFormatException e) {
            return error(1, "lat and lng must be numbers");
        }
        double radius = fields.containsKey("radius") ? Double.parseDouble(fields.get("radius")) : 0;
        String lang = "fr".equals(fields.get("lang")) ? "fr" : "en";

        JSONArray territories = new JSONArray(new String(
                Files.readAllBytes(Paths.get(System.getProperty("territories.file", "stubs/territories.json"))),
                StandardCharsets.UTF_8));
        List<JSONObject> inReach = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (int i = 0; i < territories.length(); i++) {
            JSONObject territory = territories.getJSONObject(i);
            // In reach when its extent comes within the radius; the nearest centre comes first.
            double distance = distanceKm(lat, lng, territory.getDouble("lat"), territory.getDouble("lng"));
            if (distance - territory.getDouble("extent_km") <= radius) {
                int at = 0;
                while (at < distances.size() && distances.get(at) <= distance) {
                    at++;
                }
                inReach.add(at, territory);
                distances.add(at, distance);
            }
        }
        if (inReach.isEmpty()) {
            return error(2, "No territory, treaty or reserve is recorded near this point");
        }

        JSONArray items = new JSONArray();
        for (int i = 0; i < inReach.size(); i++) {
            JSONObject territory = inReach.get(i);
            items.put(new JSONObject()
                    .put("type", territory.getString("type"))
                    .put("order", i + 1)
                    .put("name", territory.getString("name"))
                    .put("peoples", territory.getJSONArray("peoples"))
                    .put("values", territory.getJSONArray("details")));
        }
        return new JSONObject()
                .put("greeting", "<p>" + inReach.get(0).getJSONObject("greeting").getString(lang) + "</p>")
                .put("lat", lat)
                .put("lng", lng)
                .put("items", items);
    }

    private static void submitFeedback(HttpExchange exchange, Map<String, String> fields) throws IOException {
        String comments = fields.get("comments");
        if (comments == null || comments.isEmpty()) {
            reply(exchange, 400, "comments are required");
            return;
        }
        StringBuilder line = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            line.append(line.length() == 0 ? "" : "\t").append(field.getKey()).append('=')
                    .append(field.getValue().replaceAll("\\s", " "));
        }
        Path file = Paths.get(System.getProperty("feedback.file", "target/feedback.log"));
        Files.write(file, (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        reply(exchange, 200, "feedback received");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    }

    /**
     * Great-circle distance between two points, by the haversine formula.
     */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
