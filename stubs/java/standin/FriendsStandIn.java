/*
 * The stand-in server's friends area (see StandInServer): the friend requests, people you may
 * know and friends nearby queries, the friending calls (recorded; later reads show them) and the
 * interstitial NUXes, answered from friends.json.
 */
package standin;

import static standin.StandInServer.find;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class FriendsStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final JsonNode data;
    private final List<String> requests = new ArrayList<>();
    private final List<String> peopleYouMayKnow = new ArrayList<>();
    private final List<String> friends = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    FriendsStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.data = server.readData("friends.json");
        data.get("friend_requests").forEach(id -> requests.add(id.asText()));
        data.get("people_you_may_know").forEach(id -> peopleYouMayKnow.add(id.asText()));
        data.get("friends").forEach(id -> friends.add(id.asText()));
        data.get("sent_requests").forEach(id -> sent.add(id.asText()));
    }

    @Override
    public synchronized boolean handle(StandInServer.Request request) throws IOException {
        ObjectNode reply = server.mapper.createObjectNode();
        String uid = request.form.get("uid");
        if ("FriendRequestsQuery".equals(request.queryName)) {
            int first = request.queryParams.path("items_to_fetch").asInt();
            ObjectNode viewer = reply.putObject("viewer");
            ObjectNode pending = viewer.putObject("friend_requests").put("count", requests.size());
            pending.set("nodes", users(requests, first));
            List<String> suggested = new ArrayList<>(peopleYouMayKnow);
            suggested.removeAll(sent);
            suggested.removeAll(friends);
            viewer.putObject("people_you_may_know").set("nodes", users(suggested, first));
        } else if ("FriendsNearbyQuery".equals(request.queryName)) {
            reply.putObject("viewer").set("friends_nearby", nearby(request.queryParams.path("first").asInt()));
        } else if ("interstitials".equals(request.path) && "GET".equals(request.method)) {
            JsonNode nux = find(data.get("nuxes"), request.form.get("nux_id"));
            if (nux == null) {
                request.error(100, "Unknown NUX: " + request.form.get("nux_id"));
                return true;
            }
            ObjectNode node = nux.deepCopy();
            if (nux.has("image")) {
                node.putObject("image").put("url", server.getBaseUrl() + nux.path("image").path("url").asText());
            }
            request.reply(node);
            return true;
        } else if ("me/friends".equals(request.path) && "POST".equals(request.method)) {
            if (friends.contains(uid) || sent.contains(uid) || find(data.get("users"), uid) == null) {
                request.error(520, "Cannot send a friend request to " + uid);
                return true;
            }
            sent.add(uid);
            server.record("sendFriendRequest", formOf(request));
        } else if ("me/friends".equals(request.path) && "DELETE".equals(request.method)) {
            // A pending request the viewer sent is withdrawn; else the friendship ends.
            if (!sent.remove(uid) && !friends.remove(uid)) {
                request.error(521, "Neither a friend nor a sent request: " + uid);
                return true;
            }
            server.record("removeFriend", formOf(request));
        } else if ("method/facebook.friends.confirm".equals(request.path)) {
            if (!requests.remove(uid)) {
                request.error(522, "No friend request from " + uid);
                return true;
            }
            if ("confirm".equals(request.form.get("confirm"))) {
                friends.add(uid);
            }
            server.record("respondToFriendRequest", formOf(request));
        } else {
            return false;
        }
        request.reply(reply);
        return true;
    }

    /** The viewer's friends as a friends-nearby connection: the first items and the paging flags. */
    private ObjectNode nearby(int first) {
        ObjectNode connection = server.mapper.createObjectNode();
        ArrayNode categories = connection.putArray("categories");
        data.get("nearby_categories").forEach(name -> categories.addObject().put("name", name.asText()));
        ArrayNode nodes = connection.putArray("nodes");
        int count = 0;
        for (JsonNode item : data.get("nearby")) {
            String id = item.path("user").asText();
            if (!friends.contains(id) || count++ >= first) {
                continue;
            }
            ObjectNode node = nodes.addObject();
            node.putObject("category").put("name", item.path("category").asText());
            node.set("node", user(id).put("can_viewer_poke", item.path("can_viewer_poke").asBoolean())
                    .put("can_viewer_message", item.path("can_viewer_message").asBoolean()));
            node.putObject("nearby_context").put("text", item.path("nearby_text").asText());
            if (item.has("meta_text")) {
                node.putObject("meta_context").put("text", item.path("meta_text").asText());
            }
        }
        connection.put("can_load_more", count > first).put("has_new_items", false).put("is_fully_loaded", count <= first);
        return connection;
    }

    private ArrayNode users(List<String> ids, int first) {
        ArrayNode nodes = server.mapper.createArrayNode();
        for (String id : ids.subList(0, Math.min(first, ids.size()))) {
            nodes.add(user(id));
        }
        return nodes;
    }

    private ObjectNode user(String id) {
        ObjectNode user = find(data.get("users"), id).deepCopy();
        if (user.has("profile_picture")) {
            user.set("profile_picture", server.image(user.get("profile_picture")));
        }
        return user;
    }

    private ObjectNode formOf(StandInServer.Request request) {
        ObjectNode form = server.mapper.createObjectNode();
        request.form.forEach(form::put);
        return form;
    }
}
