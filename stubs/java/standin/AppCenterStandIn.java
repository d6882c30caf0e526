/*
 * The stand-in server's App Center area (see StandInServer): the category, app list and app
 * detail queries, answered from standin.json.
 */
package standin;

import static standin.StandInServer.find;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

final class AppCenterStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final JsonNode data;

    AppCenterStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.data = server.readData("standin.json");
    }

    @Override
    public boolean handle(StandInServer.Request request) throws IOException {
        JsonNode params = request.queryParams;
        ObjectNode reply = server.mapper.createObjectNode();
        if ("AppCategoryQuery".equals(request.queryName)) {
            reply.putObject("viewer").set("application_categories", data.get("categories"));
        } else if ("AppListQuery".equals(request.queryName)) {
            String category = params.path("category").asText();
            if (!hasCategory(category)) {
                request.error(100, "Unknown category: " + category);
                return true;
            }
            ArrayNode nodes = reply.putObject(category).putObject("recommended_applications").putArray("nodes");
            for (JsonNode app : data.get("apps")) {
                if (category.equals(app.path("category").asText())) {
                    nodes.add(application(app));
                }
            }
        } else if ("AppDetailQuery".equals(request.queryName)) {
            // An id the data does not know gives a null node, as GraphQL does.
            String id = params.path("app_id").asText();
            JsonNode app = find(data.get("apps"), id);
            reply.set(id, app == null ? null : detailedApplication(app));
        } else {
            return false;
        }
        request.reply(reply);
        return true;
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
        ObjectNode node = server.mapper.createObjectNode();
        node.put("id", app.path("id").asText());
        node.put("name", app.path("name").asText());
        node.put("average_star_rating", app.path("average_star_rating").asDouble(-1));
        node.putObject("global_usage_summary_sentence").put("text", app.path("global_usage_summary_sentence").asText());
        node.putArray("logos").add(server.image(app.get("logo")));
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
            screenshots.add(server.image(screenshot));
        }
        ArrayNode similar = node.putObject("similar_applications").putArray("nodes");
        for (JsonNode id : app.path("similar")) {
            JsonNode other = find(data.get("apps"), id.asText());
            similar.addObject().put("id", other.path("id").asText()).put("name", other.path("name").asText())
                    .set("banner_logo", server.image(other.get("logo")));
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
}
