/*
 * The stand-in server's photos and tagging area (see StandInServer), from photos.json: who the
 * viewer is, the profiles the viewer can tag, groups and their members, the faces found in the
 * photos of an upload (with suggested people), the photos on the server, and the album list as
 * FQL result sets by query name. It records profile picture updates, tag uploads and deletions.
 */
package standin;

import static standin.StandInServer.find;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class PhotosStandIn implements StandInServer.Area {
    private final StandInServer server;
    private final JsonNode data;

    PhotosStandIn(StandInServer server) throws IOException {
        this.server = server;
        this.data = server.readData("photos.json");
    }

    @Override
    public boolean handle(StandInServer.Request request) throws IOException {
        String[] path = request.path.split("/");
        String query = request.form.getOrDefault("q", "");
        ObjectNode reply = server.mapper.createObjectNode();
        if (request.queryName != null) {
            return false;
        } else if (request.path.equals("me") && request.method.equals("GET")) {
            reply.put("id", data.get("viewer").asText());
        } else if (request.path.equals("me/taggable_profiles")) {
            ArrayNode found = reply.putArray("data");
            for (JsonNode person : data.get("people")) {
                if (!person.path("kind").asText().equals("self") && matches(person, query)) {
                    found.add(profile(person).put("kind", person.path("kind").asText()));
                }
            }
        } else if (path.length == 2 && path[1].equals("members")) {
            JsonNode group = find(data.get("groups"), path[0]);
            if (group == null) {
                request.error(100, "Unknown group: " + path[0]);
                return true;
            }
            ArrayNode found = reply.putArray("data");
            for (JsonNode id : group.get("members")) {
                JsonNode person = find(data.get("people"), id.asText());
                if (matches(person, query)) {
                    found.add(profile(person));
                }
            }
        } else if (request.path.equals("photos/faceboxes")) {
            ArrayNode found = reply.putArray("data");
            List<String> ids = Arrays.asList(request.form.getOrDefault("photo_ids", "").split(","));
            for (JsonNode photo : data.get("faces")) {
                if (ids.contains(photo.path("photo_id").asText())) {
                    ObjectNode faces = photo.deepCopy();
                    found.add(faces.put("id", faces.remove("photo_id").asText()));
                }
            }
        } else if (request.path.equals("photos")) {
            ArrayNode found = reply.putArray("data");
            for (String id : request.form.getOrDefault("ids", "").split(",")) {
                JsonNode photo = find(data.get("photos"), id);
                if (photo != null) {
                    found.add(((ObjectNode) photo.deepCopy()).put("src", server.getBaseUrl() + photo.path("src").asText()));
                }
            }
        } else if (request.path.equals("fql")) {
            // Each named query of the multiquery gets the result set of that name, if the data has one.
            ArrayNode sets = reply.putArray("data");
            for (Iterator<String> names = server.mapper.readTree(request.form.get("q")).fieldNames(); names.hasNext();) {
                String name = names.next();
                JsonNode rows = data.get("album_result_sets").get(name);
                if (rows != null) {
                    ArrayNode withUrls = server.mapper.createArrayNode();
                    for (JsonNode row : rows) {
                        withUrls.add(row.has("src") ? ((ObjectNode) row.deepCopy()).put("src", server.getBaseUrl() + row.get("src").asText()) : row);
                    }
                    sets.addObject().put("name", name).set("fql_result_set", withUrls);
                }
            }
        } else {
            return write(request, path);
        }
        request.reply(reply);
        return true;
    }

    /** The writes: a profile picture, tags of a photo, deleting a photo. */
    private boolean write(StandInServer.Request request, String[] path) throws IOException {
        JsonNode photo = find(data.get("photos"), path.length == 2 && path[1].equals("picture") ? request.form.get("photo") : path[0]);
        if (path.length == 2 && path[1].equals("picture") && request.method.equals("POST")) {
            if (photo == null || find(data.get("people"), path[0]) == null) {
                request.error(100, "Unknown photo or profile");
                return true;
            }
            ObjectNode update = server.mapper.createObjectNode().put("profile", path[0]).put("photo", photo.get("id").asText());
            for (String key : new String[] {"x", "y", "width", "height"}) {
                update.put(key, Integer.parseInt(request.form.get(key)));
            }
            ((ObjectNode) find(data.get("people"), path[0])).put("picture", photo.get("src").asText());
            server.record("profile_picture", update);
        } else if (path.length == 2 && path[1].equals("tags") && request.method.equals("POST")) {
            if (photo == null) {
                request.error(100, "Unknown photo: " + path[0]);
                return true;
            }
            JsonNode tags = server.mapper.readTree(request.form.get("tags"));
            ((ObjectNode) photo).withArray("tags").addAll((ArrayNode) tags);
            server.record("photo_tags", server.mapper.createObjectNode().put("photo", path[0]).set("tags", tags));
        } else if (path.length == 1 && request.method.equals("DELETE") && photo != null) {
            ((ArrayNode) data.get("photos")).remove(indexOf(data.get("photos"), photo));
            server.record("photo_delete", server.mapper.createObjectNode().put("photo", path[0]));
        } else {
            return false;
        }
        request.reply(server.mapper.createObjectNode().put("success", true));
        return true;
    }

    private static int indexOf(JsonNode array, JsonNode element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a word of the name starts with the query (any case); an empty query matches all. */
    private static boolean matches(JsonNode person, String query) {
        for (String word : person.path("name").asText().toLowerCase(Locale.US).split(" ")) {
            if (word.startsWith(query.trim().toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode profile(JsonNode person) {
        return server.mapper.createObjectNode().put("id", person.path("id").asLong()).put("name", person.path("name").asText())
                .put("picture", server.getBaseUrl() + person.path("picture").asText());
    }
}
