/*
 * Asks the server for the face boxes of several photos in one GET and turns the JSON answer into a
 * map from photo id to that photo's boxes. getRequest sends every id in one comma-joined
 * parameter. getResponse reads the whole body as a tree. For each photo it first gathers the
 * suggested users by box id, then builds the boxes and attaches to each box the users filed under
 * its id.
 */
package com.facebook.photos.data.method.tagging;

import android.graphics.RectF;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.photos.base.tagging.FaceBox;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Joiner;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the faces the server found in photos, with the people it suggests for each, by the
 * photos' ids. Photos without faces are left out of the map.
 */
public class FetchTagsAndFaceboxesMethod implements ApiMethod<List<Long>, Map<Long, List<FaceBox>>> {
    @Override
    public ApiRequest getRequest(List<Long> photoIds) {
        // All ids go as one value, so [1, 2, 3] is sent as photo_ids=1,2,3.
        return new ApiRequest("fetchTagsAndFaceboxes", "GET", "photos/faceboxes",
                ImmutableList.of(new BasicNameValuePair("photo_ids", Joiner.on(',').join(photoIds))), ApiResponseType.JSON);
    }

    @Override
    public Map<Long, List<FaceBox>> getResponse(List<Long> photoIds, ApiResponse response) throws Exception {
        JsonParser parser = response.getJsonParser();
        Map<Long, List<FaceBox>> faces = new LinkedHashMap<Long, List<FaceBox>>();
        // A body without a data array gives nothing to iterate, so the result is an empty map; the
        // LinkedHashMap keeps the photos in the order the server lists them.
        for (JsonNode photo : parser.<JsonNode>readValueAsTree().path("data")) {
            // A fresh multimap per photo keeps a box from matching suggestions made for another
            // photo; one box id may collect several users.
            ListMultimap<String, Long> suggestions = ArrayListMultimap.create();
            for (JsonNode node : photo.path("suggestions")) {
                FetchTagsAndFaceboxesMethod$Suggestion suggestion = parser.getCodec().treeToValue(node, FetchTagsAndFaceboxesMethod$Suggestion.class);
                suggestions.put(suggestion.facebox_id, suggestion.user_id);
            }
            List<FaceBox> boxes = new ArrayList<FaceBox>();
            for (JsonNode box : photo.path("faceboxes")) {
                String id = box.path("id").asText();
                // Missing coordinates read as 0; a box with no suggestions gets the multimap's
                // empty list for its id.
                boxes.add(new FaceBox(id, new RectF((float) box.path("left").asDouble(), (float) box.path("top").asDouble(),
                        (float) box.path("right").asDouble(), (float) box.path("bottom").asDouble()), suggestions.get(id)));
            }
            if (!boxes.isEmpty()) {
                faces.put(photo.path("id").asLong(), boxes);
            }
        }
        return faces;
    }
}
