/*
 * A stand-in for the app's API server, which cannot be had: a small HTTP server on loopback that
 * answers the app's GraphQL queries and REST calls from its own data files, records the writes so
 * that later reads show them, and serves the image files the data names. Each area of the API is
 * a handler of its own (AppCenterStandIn, ...), with its data file beside standin.json. Settings
 * (system properties): standin.port (0 = any free port) and standin.data (the main data file;
 * default: the standin.json beside this server; the areas' files are read beside it).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    /** One area of the API. */
    interface Area {
        /** Answers the request and returns true, or returns false when the area does not know it. */
        boolean handle(Request request) throws IOException;
    }

    final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final URL dataUrl;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<JsonNode>> records = new HashMap<>();
    private final List<Area> areas;

    private StandInServer(URL dataUrl, int port) throws IOException {
        this.dataUrl = dataUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        areas = Arrays.asList(
                new AppCenterStandIn(this),
                new FriendsStandIn(this),
                new PhotosStandIn(this),
                new GiftsStandIn(this),
                new OrcaPagesStandIn(this),
                new FeedStandIn(this),
                new GraphSearchStandIn(this));
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts a server with the settings from the system properties. */
    public static StandInServer start() throws IOException {
        String file = System.getProperty("standin.data");
        URL dataUrl = file != null ? new File(file).toURI().toURL() : StandInServer.class.getResource("/stubs/standin.json");
        return new StandInServer(dataUrl, Integer.getInteger("standin.port", 0));
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The names of the GraphQL queries answered so far, in order. */
    public List<String> getQueries() {
        return new ArrayList<>(queries);
    }

    /** What was written under the given kind, in order. */
    public synchronized List<JsonNode> getRecords(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, Collections.<JsonNode>emptyList()));
    }

    synchronized void record(String kind, JsonNode value) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(value);
    }

    /** The area of the given class, for a test to change what the server holds. */
    public <A> A area(Class<A> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException("No area " + type.getName());
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads a data file that lies beside the main one (the main one is "standin.json"). */
    JsonNode readData(String name) throws IOException {
        URL url = "standin.json".equals(name) ? dataUrl : new URL(dataUrl, name);
        try (InputStream in = url.openStream()) {
            return mapper.readTree(in);
        }
    }

    /** A request: its method, path, form (query string and body) and, for GraphQL, query. */
    final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> form;
        final String queryName;
        final JsonNode queryParams;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().substring(1);
            form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            queryName = "graphql".equals(path) ? form.get("query_name") : null;
            queryParams = mapper.readTree(form.getOrDefault("query_params", "{}"));
        }

        void reply(JsonNode body) throws IOException {
            send(exchange, 200, "application/json", mapper.writeValueAsBytes(body));
        }

        void error(int code, String message) throws IOException {
            ObjectNode reply = mapper.createObjectNode();
            reply.putObject("error").put("code", code).put("message", message);
            send(exchange, 400, "application/json", mapper.writeValueAsBytes(reply));
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            if (request.path.startsWith("images/")) {
                image(exchange, request.path);
                return;
            }
            if (request.queryName != null) {
                queries.add(request.queryName);
            }
            for (Area area : areas) {
                if (area.handle(request)) {
                    return;
                }
            }
            request.error(100, request.queryName != null ? "Unknown query: " + request.queryName
                    : "Unknown call: " + request.method + " " + request.path);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The element of a data array with the given id, or null. */
    static JsonNode find(JsonNode array, String id) {
        for (JsonNode element : array) {
            if (element.path("id").asText().equals(id)) {
                return element;
            }
        }
        return null;
    }

    /** An image of the data, with its path made a URL of this server. */
    ObjectNode image(JsonNode image) {
        ObjectNode node = image.deepCopy();
        node.put("uri", getBaseUrl() + image.path("uri").asText());
        return node;
    }

    /** Sends the image file at the path (relative to the data) as the reply. */
    void image(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        try (InputStream in = new URL(dataUrl, path).openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body == null) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
