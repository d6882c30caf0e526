/*
 * The stand-in server's feed area (see StandInServer): the news feed query with cursor paging,
 * and the feed's writes (likes, event joins, timeline collection edits), answered from feed.json.
 * Writes change its in-memory copy of the data, so a later read shows them, and are recorded.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

final class FeedStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final ArrayNode feed;

    FeedStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.feed = (ArrayNode) server.readData("feed.json").get("feed");
    }

    @Override
    public boolean handle(StandInServer.Request request) throws IOException {
        if ("NewsFeedQueryDepth2".equals(request.queryName)) {
            request.reply(newsFeed(request.queryParams));
            return true;
        }
        String[] path = request.path.split("/");
        if (path.length != 2 || !("POST".equals(request.method) || "DELETE".equals(request.method))) {
            return false;
        }
        boolean add = "POST".equals(request.method);
        ObjectNode record = server.mapper.createObjectNode().put("id", path[0]).put("add", add);
        if ("likes".equals(path[1])) {
            forEachObject(feed, node -> {
                if (node.has("likers") && path[0].equals(node.path("id").asText()) && node.path("does_viewer_like").asBoolean() != add) {
                    node.put("does_viewer_like", add);
                    ((ObjectNode) node.get("likers")).put("count", node.get("likers").path("count").asInt() + (add ? 1 : -1));
                }
            });
            server.record("like", record);
        } else if ("attending".equals(path[1])) {
            JsonNode event = findEvent(path[0]);
            if (event == null || event.path("is_full").asBoolean()) {
                request.error(1373002, event == null ? "Unknown event" : "The event is full");
                return true;
            }
            ((ObjectNode) event).put("viewer_has_joined", add);
            server.record("event_join", record);
        } else if ("items".equals(path[1])) {
            for (Map.Entry<String, String> field : request.form.entrySet()) {
                record.put(field.getKey(), field.getValue());
            }
            editCollection(path[0], request.form.get("source_story_id"), add);
            server.record("collection_edit", record);
        } else {
            return false;
        }
        request.reply(server.mapper.createObjectNode().put("success", true));
        return true;
    }

    /** The edges after the cursor (from the start without one), as many as asked for. */
    private ObjectNode newsFeed(JsonNode params) {
        int first = params.path("first_home_story_param").asInt(10);
        String after = params.path("after_home_story_param").asText(null);
        int start = 0;
        for (int i = 0; after != null && i < feed.size(); i++) {
            if (feed.get(i).path("id").asText().equals(after)) {
                start = i + 1;
            }
        }
        ObjectNode reply = server.mapper.createObjectNode();
        ObjectNode newsFeed = reply.putObject("viewer").putObject("news_feed");
        ArrayNode edges = newsFeed.putArray("edges");
        int end = Math.min(feed.size(), start + first);
        for (int i = start; i < end; i++) {
            String id = feed.get(i).path("id").asText();
            edges.addObject().put("cursor", id).put("sort_key", String.valueOf(feed.size() - i))
                    .put("deduplication_key", id).set("node", withUrls(feed.get(i).deepCopy()));
        }
        ObjectNode pageInfo = newsFeed.putObject("page_info").put("has_next_page", end < feed.size());
        if (end > start) {
            pageInfo.put("start_cursor", feed.get(start).path("id").asText()).put("end_cursor", feed.get(end - 1).path("id").asText());
        }
        return reply;
    }

    /** The data names images and videos by their path on this server: these become URLs. */
    private JsonNode withUrls(JsonNode node) {
        forEachObject(node, object -> {
            for (String field : new String[] {"uri", "playable_url"}) {
                if (object.has(field) && !object.get(field).asText().startsWith("http")) {
                    object.put(field, server.getBaseUrl() + object.get(field).asText());
                }
            }
        });
        return node;
    }

    private JsonNode findEvent(String id) {
        JsonNode[] found = new JsonNode[1];
        forEachObject(feed, node -> {
            if (id.equals(node.path("id").asText()) && "Event".equals(node.path("__type__").path("name").asText())) {
                found[0] = node;
            }
        });
        return found[0];
    }

    /** Adds the collection to (or drops it from) the collections holding the story's objects that it is offered for. */
    private void editCollection(String collectionId, String storyId, boolean add) {
        forEachObject(feed, story -> {
            if (storyId != null && storyId.equals(story.path("id").asText()) && story.has("attachments")) {
                forEachObject(story.get("attachments"), target -> {
                    if (target.has("containing_collections") && offers(target, collectionId)) {
                        ArrayNode containing = (ArrayNode) target.get("containing_collections");
                        for (Iterator<JsonNode> it = containing.elements(); it.hasNext(); ) {
                            if (collectionId.equals(it.next().path("id").asText())) {
                                it.remove();
                            }
                        }
                        if (add) {
                            containing.addObject().put("id", collectionId);
                        }
                    }
                });
            }
        });
    }

    private static boolean offers(JsonNode target, String collectionId) {
        if (collectionId.equals(target.path("save_collection").path("id").asText())) {
            return true;
        }
        return StandInServer.find(target.path("app_collections"), collectionId) != null;
    }

    private static void forEachObject(JsonNode node, Consumer<ObjectNode> action) {
        if (node.isObject()) {
            action.accept((ObjectNode) node);
        }
        for (JsonNode child : node) {
            forEachObject(child, action);
        }
    }
}
