/*
 * A stand-in for the app's API server, which cannot be had: a small HTTP server on loopback that
 * answers the app's GraphQL queries from its own data file and serves the image files the data
 * names. Settings (system properties): standin.port (0 = any free port) and standin.data (a data
 * file; default: the standin.json beside this server).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final URL dataUrl;
    private final JsonNode data;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(URL dataUrl, int port) throws IOException {
        this.dataUrl = dataUrl;
        try (InputStream in = dataUrl.openStream()) {
            this.data = mapper.readTree(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/graphql", this::graphql);
        server.createContext("/images/", this::image);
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

    /** The names of the queries answered so far, in order. */
    public List<String> getQueries() {
        return new ArrayList<>(queries);
    }

    public void stop() {
        server.stop(0);
    }

    private void graphql(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String name = form.get("query_name");
        JsonNode params = mapper.readTree(form.getOrDefault("query_params", "{}"));
        queries.add(name);
        ObjectNode reply = mapper.createObjectNode();
        if ("AppCategoryQuery".equals(name)) {
            reply.putObject("viewer").set("application_categories", data.get("categories"));
        } else if ("AppListQuery".equals(name)) {
            String category = params.path("category").asText();
            if (!hasCategory(category)) {
                sendError(exchange, 100, "Unknown category: " + category);
                return;
            }
            ArrayNode nodes = reply.putObject(category).putObject("recommended_applications").putArray("nodes");
            for (JsonNode app : data.get("apps")) {
                if (category.equals(app.path("category").asText())) {
                    nodes.add(application(app));
                }
            }
        } else if ("AppDetailQuery".equals(name)) {
            // An id the data does not know gives a null node, as GraphQL does.
            String id = params.path("app_id").asText();
            JsonNode app = find(data.get("apps"), id);
            reply.set(id, app == null ? null : detailedApplication(app));
        } else {
            sendError(exchange, 100, "Unknown query: " + name);
            return;
        }
        send(exchange, 200, "application/json", mapper.writeValueAsBytes(reply));
    }

    private boolean hasCategory(String name) {
        for (JsonNode category : data.get("categories")) {
            if (category.path("name").asText().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** An app as the DefaultApplication fragment gives it: up to 3 friends named, all counted. */
    private ObjectNode application(JsonNode app) {
        ObjectNode node = mapper.createObjectNode();
        node.put("id", app.path("id").asText());
        node.put("name", app.path("name").asText());
        node.put("average_star_rating", app.path("average_star_rating").asDouble(-1));
        node.putObject("global_usage_summary_sentence").put("text", app.path("global_usage_summary_sentence").asText());
        node.putArray("logos").add(image(app.get("logo")));
        ObjectNode friends = node.putObject("friends_who_recently_used");
        JsonNode ids = app.path("friends");
        friends.put("count", ids.size());
        ArrayNode friendNodes = friends.putArray("nodes");
        for (int i = 0; i < ids.size() && i < 3; i++) {
            JsonNode user = user(ids.get(i).asText());
            friendNodes.addObject().put("id", user.path("id").asText()).put("name", user.path("name").asText());
        }
        friends.putObject("page_info").put("has_previous_page", false).put("has_next_page", ids.size() > 3);
        return node;
    }

    /** An app as the DetailedApplication fragment gives it. */
    private ObjectNode detailedApplication(JsonNode app) {
        ObjectNode node = application(app);
        node.putObject("__type__").put("name", "Application");
        node.put("short_description", app.path("short_description").asText());
        node.put("detailed_description", app.path("detailed_description").asText());
        ArrayNode screenshots = node.putArray("screenshots_android");
        for (JsonNode screenshot : app.path("screenshots")) {
            screenshots.add(image(screenshot));
        }
        ArrayNode similar = node.putObject("similar_applications").putArray("nodes");
        for (JsonNode id : app.path("similar")) {
            JsonNode other = find(data.get("apps"), id.asText());
            similar.addObject().put("id", other.path("id").asText()).put("name", other.path("name").asText())
                    .set("banner_logo", image(other.get("logo")));
        }
        ObjectNode permissions = node.putObject("app_center_permission_summary");
        permissions.set("required_permissions", app.path("required_permissions"));
        permissions.set("additional_permissions", app.path("additional_permissions"));
        return node;
    }

    private JsonNode user(String id) {
        JsonNode user = find(data.get("users"), id);
        if (user == null) {
            throw new IllegalStateException("The data file names no user " + id);
        }
        return user;
    }

    /** The element of a data array with the given id, or null. */
    private static JsonNode find(JsonNode array, String id) {
        for (JsonNode element : array) {
            if (element.path("id").asText().equals(id)) {
                return element;
            }
        }
        return null;
    }

    /** An image of the data, with its path made a URL of this server. */
    private ObjectNode image(JsonNode image) {
        ObjectNode node = image.deepCopy();
        node.put("uri", getBaseUrl() + image.path("uri").asText());
        return node;
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] bytes;
        try (InputStream in = new URL(dataUrl, path).openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", bytes);
    }

    private void sendError(HttpExchange exchange, int code, String message) throws IOException {
        ObjectNode reply = mapper.createObjectNode();
        reply.putObject("error").put("code", code).put("message", message);
        send(exchange, 400, "application/json", mapper.writeValueAsBytes(reply));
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
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
