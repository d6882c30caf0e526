/*
 * The stand-in server's graph search area (see StandInServer): typeahead suggestions for the typed
 * text (and for an empty search box), pages of a query's results (photos with their images) after a
 * cursor and narrowed by filters, a query's filters (with the values applied) and the values of a
 * filter, answered from graphsearch.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class GraphSearchStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final JsonNode data;

    GraphSearchStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.data = server.readData("graphsearch.json");
    }

    @Override
    public boolean handle(StandInServer.Request request) throws IOException {
        JsonNode params = request.queryParams;
        ObjectNode reply = server.mapper.createObjectNode();
        String name = String.valueOf(request.queryName);
        if (name.equals("FetchTypeaheadSuggestions") || name.equals("FetchTypeaheadNullStateSuggestions")) {
            boolean nullState = name.equals("FetchTypeaheadNullStateSuggestions");
            ArrayNode edges = reply.putObject(nullState ? "search_typeahead_null_state" : "search_typeahead")
                    .putObject("suggestions").putArray("edges");
            String[] terms = params.path("query").asText().toLowerCase(Locale.US).trim().split("\\s+");
            for (JsonNode suggestion : data.get(nullState ? "null_state" : "suggestions")) {
                if (edges.size() < params.path("count").asInt() && (nullState || matches(suggestion.path("text").asText(), terms))) {
                    edges.addObject().set("node", unit(suggestion));
                }
            }
        } else if (name.startsWith("FetchGraphSearchResults")) {
            JsonNode query = data.path("queries").get(params.path("query").asText());
            if (query == null) {
                request.error(100, "Unknown search: " + params.path("query").asText());
                return true;
            }
            reply.set("graph_search_query", results(params, query));
        } else if (name.equals("FetchGraphSearchPosts") || name.equals("FetchGraphSearchPostsWithFilters")) {
            JsonNode query = data.path("queries").get(params.path("query").asText());
            if (query == null) {
                request.error(100, "Unknown search: " + params.path("query").asText());
                return true;
            }
            ObjectNode root = reply.putObject("graph_search_query");
            (name.endsWith("WithFilters") ? root.putObject("filtered_query") : root).set("results", posts(params, query));
        } else if (name.equals("FetchGraphSearchQueryFilters")) {
            JsonNode query = data.path("queries").get(params.path("query").asText());
            ArrayNode nodes = reply.putObject("graph_search_query").putObject("filters").putArray("nodes");
            JsonNode applied = server.mapper.readTree(params.path("filters").asText("[]"));
            for (JsonNode filter : query == null ? server.mapper.createArrayNode() : query.path("filters")) {
                ObjectNode node = nodes.addObject().put("name", filter.asText()).put("text", data.path("filters").path(filter.asText()).path("text").asText());
                for (JsonNode diff : applied) {
                    for (JsonNode value : data.path("filters").path(filter.asText()).path("values")) {
                        if ("add".equals(diff.path("action").asText()) && filter.equals(diff.path("name"))
                                && value.path("value").equals(diff.path("value"))) {
                            node.set("current_value", value);
                        }
                    }
                }
            }
        } else if (name.equals("FetchTypeaheadFilterValues")) {
            ArrayNode nodes = reply.putObject("graph_search_filter").putObject("filter_values").putArray("nodes");
            String text = params.path("user_text").asText().toLowerCase(Locale.US);
            for (JsonNode value : data.path("filters").path(params.path("filter_id").asText()).path("values")) {
                if (nodes.size() < params.path("count").asInt() && value.path("text").asText().toLowerCase(Locale.US).contains(text)) {
                    nodes.add(value);
                }
            }
        } else {
            return false;
        }
        request.reply(reply);
        return true;
    }

    /** Each typed term starts a word of the text. */
    private static boolean matches(String text, String[] terms) {
        String[] words = text.toLowerCase(Locale.US).split("\\s+");
        for (String term : terms) {
            boolean found = false;
            for (String word : words) {
                found |= word.startsWith(term);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private ObjectNode unit(JsonNode suggestion) {
        ObjectNode unit = server.mapper.createObjectNode();
        unit.put("suggestion_type", suggestion.path("suggestion_type").asText());
        unit.put("semantic", suggestion.path("semantic").asText());
        unit.set("display_styles", suggestion.path("display_styles"));
        ObjectNode fragment = server.mapper.createObjectNode().put("text", suggestion.path("text").asText());
        if (suggestion.has("entity")) {
            JsonNode node = data.path("nodes").path(suggestion.path("entity").asText());
            fragment.put("grammar_type", "entity");
            fragment.putObject("entity").put("id", suggestion.path("entity").asText()).put("name", node.path("name").asText())
                    .putObject("__type__").put("name", suggestion.path("type").asText());
            unit.set("profile_picture", server.image(node.path("picture")));
            unit.put("primary_subtitle", suggestion.path("primary_subtitle").asText());
            unit.put("secondary_subtitle", suggestion.path("secondary_subtitle").asText());
        }
        unit.putObject("query_title").put("text", suggestion.path("text").asText()).putArray("fragments").add(fragment);
        return unit;
    }

    /**
     * A page of the query's results. The filters sent (or carried in the cursor, which holds the
     * offset and the filters of its page) keep the nodes whose attributes have every added value.
     */
    private ObjectNode results(JsonNode params, JsonNode query) throws IOException {
        int offset = 0;
        String filters = params.path("filters").asText("[]");
        if (params.has("after")) {
            String cursor = params.path("after").asText();
            offset = Integer.parseInt(cursor.substring(0, cursor.indexOf(':')));
            filters = cursor.substring(cursor.indexOf(':') + 1);
        }
        List<String> ids = new ArrayList<>();
        for (JsonNode id : query.path("results")) {
            if (passes(data.path("nodes").path(id.asText()), server.mapper.readTree(filters))) {
                ids.add(id.asText());
            }
        }
        ObjectNode result = server.mapper.createObjectNode().put("id", params.path("query").asText());
        ObjectNode connection = result.putObject("results");
        ArrayNode edges = connection.putArray("edges");
        int end = Math.min(ids.size(), offset + params.path("count").asInt());
        for (int i = offset; i < end; i++) {
            ObjectNode edge = edges.addObject();
            edge.set("node", node(ids.get(i)));
            edge.set("result_decoration", decoration(data.path("nodes").path(ids.get(i))));
            edge.put("cursor", (i + 1) + ":" + filters);
        }
        connection.putObject("page_info").put("end_cursor", end + ":" + filters).put("has_next_page", end < ids.size());
        return result;
    }

    /** A page of the posts the query finds, after the cursor (an offset) and narrowed by the filters sent. */
    private ObjectNode posts(JsonNode params, JsonNode query) throws IOException {
        JsonNode filters = server.mapper.readTree(params.path("filters").asText("[]"));
        List<String> ids = new ArrayList<>();
        for (JsonNode id : query.path("posts")) {
            if (passes(data.path("stories").path(id.asText()), filters)) {
                ids.add(id.asText());
            }
        }
        int offset = params.has("after_search_post_param") ? Integer.parseInt(params.path("after_search_post_param").asText()) : 0;
        int end = Math.min(ids.size(), offset + params.path("first_search_post_param").asInt());
        ObjectNode results = server.mapper.createObjectNode();
        ArrayNode edges = results.putArray("edges");
        for (int i = offset; i < end; i++) {
            JsonNode story = data.path("stories").path(ids.get(i));
            JsonNode author = data.path("nodes").path(story.path("attributes").path("author").asText());
            ObjectNode node = server.mapper.createObjectNode().put("id", ids.get(i));
            node.putObject("__type__").put("name", "Story");
            node.putArray("actors").addObject().put("id", story.path("attributes").path("author").asText()).put("name", author.path("name").asText())
                    .set("profile_picture", server.image(author.path("picture")));
            node.putObject("message").put("text", story.path("message").asText());
            ObjectNode edge = edges.addObject().put("cursor", String.valueOf(i + 1)).put("sort_key", String.valueOf(ids.size() - i));
            edge.set("node", node);
            edge.putObject("result_decoration").putArray("lineage_snippets").addObject().putArray("detail_sentences")
                    .addObject().put("text", story.path("lineage").asText());
        }
        results.putObject("page_info").put("end_cursor", String.valueOf(end)).put("has_next_page", end < ids.size());
        return results;
    }

    private static boolean passes(JsonNode node, JsonNode filters) {
        for (JsonNode diff : filters) {
            if ("add".equals(diff.path("action").asText())
                    && !diff.path("value").asText().equals(node.path("attributes").path(diff.path("name").asText()).asText())) {
                return false;
            }
        }
        return true;
    }

    private ObjectNode node(String id) {
        JsonNode data = this.data.path("nodes").path(id);
        ObjectNode node = server.mapper.createObjectNode().put("id", id).put("name", data.path("name").asText())
                .put("url", data.path("url").asText());
        if (data.has("picture")) {
            node.set("profile_picture", server.image(data.get("picture")));
        }
        if (data.has("image")) {
            node.set("image", server.image(data.get("image")));
        }
        if (data.has("rating")) {
            node.set("overall_star_rating", data.get("rating"));
        }
        return node;
    }

    private ObjectNode decoration(JsonNode node) {
        ObjectNode decoration = server.mapper.createObjectNode();
        if (node.has("summary")) {
            decoration.putObject("summary_snippet").putObject("sentence").put("text", node.path("summary").asText());
        }
        if (node.has("social")) {
            decoration.putObject("social_snippet").putObject("sentence").put("text", node.path("social").asText());
        }
        if (node.has("lineage")) {
            decoration.putArray("lineage_snippets").addObject().putObject("sentence").put("text", node.path("lineage").asText());
        }
        return decoration;
    }
}
