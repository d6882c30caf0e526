/*
 * Builds the GET request for the viewer's taggable profiles matching a search string, and turns
 * the JSON reply into profiles grouped by kind. getRequest sends the search string as the q
 * parameter. getResponse reads the reply's data array and has the injected TaggingProfiles create
 * each profile. The linked multimap keeps server order, both overall and within each kind.
 */
package com.facebook.tagging.protocol;

import com.facebook.common.util.JSONUtil;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.tagging.model.TaggingProfiles;
import com.facebook.user.model.Name;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;

import org.apache.http.message.BasicNameValuePair;

import javax.inject.Inject;

/**
 * Searches the profiles the viewer can tag by name; each comes back with its kind (friend,
 * non_friend, page, everyone or another), in the server's order.
 */
public class FetchTaggableProfilesMethod implements ApiMethod<String, ListMultimap<String, TaggingProfile>> {
    public static final String FRIEND = "friend";
    public static final String NON_FRIEND = "non_friend";
    public static final String PAGE = "page";
    public static final String EVERYONE = "everyone";

    private final TaggingProfiles taggingProfiles;

    @Inject
    public FetchTaggableProfilesMethod(TaggingProfiles taggingProfiles) {
        this.taggingProfiles = taggingProfiles;
    }

    @Override
    public ApiRequest getRequest(String query) {
        return new ApiRequest("fetchTaggableProfiles", "GET", "me/taggable_profiles",
                ImmutableList.of(new BasicNameValuePair("q", query)), ApiResponseType.JSON);
    }

    @Override
    public ListMultimap<String, TaggingProfile> getResponse(String query, ApiResponse response) throws Exception {
        ListMultimap<String, TaggingProfile> profiles = LinkedListMultimap.create();
        // path() yields a missing node rather than null when there is no data field, so such a
        // reply gives an empty result instead of failing.
        for (JsonNode node : response.getJsonParser().<JsonNode>readValueAsTree().path("data")) {
            // A missing or unknown kind falls through to OTHER below. Friend and non_friend both
            // become USER but stay under their own keys.
            String kind = node.path("kind").asText();
            TaggingProfile.Type type = FRIEND.equals(kind) || NON_FRIEND.equals(kind) ? TaggingProfile.Type.USER
                    : PAGE.equals(kind) ? TaggingProfile.Type.PAGE
                    : EVERYONE.equals(kind) ? TaggingProfile.Type.EVERYONE : TaggingProfile.Type.OTHER;
            // A missing id reads as 0. For {"kind":"page","id":5} the profile goes under the key
            // page with type PAGE and id 5.
            profiles.put(kind, taggingProfiles.createProfile(new Name(null, null, JSONUtil.getString(node.get("name"))),
                    node.path("id").asLong(), JSONUtil.getString(node.get("picture")), type));
        }
        return profiles;
    }
}
