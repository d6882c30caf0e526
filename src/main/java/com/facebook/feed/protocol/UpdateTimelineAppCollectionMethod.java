/*
 * Builds the request that adds a story's object to, or removes it from, one of the viewer's
 * timeline collections. Params carries the collection id, the action and the curation context.
 * getRequest turns the non-null text values and the lowercased enum names into form fields, and
 * the action picks POST or DELETE on the collection id plus "/items". The response is ignored.
 */
package com.facebook.feed.protocol;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds the object of a story to one of the viewer's timeline collections (POST to the
 * collection's items) or removes it (DELETE), saying where and how the viewer did it.
 */
public class UpdateTimelineAppCollectionMethod implements ApiMethod<UpdateTimelineAppCollectionMethod.Params, Void> {
    public enum Action { ADD, REMOVE }

    public enum CurationSurface { NATIVE_STORY }

    public enum CurationMechanism { ADD_BUTTON }

    /**
     * Serializable so it can travel in an operation bundle to the service handler. Every field is
     * final and set once. surface and mechanism must be non-null because getRequest calls name()
     * on them; the other fields may be null.
     */
    public static class Params implements Serializable {
        final String collectionId;
        final String curationMethod;
        final Action action;
        final CurationSurface surface;
        final CurationMechanism mechanism;
        final String shareCurationMethod;
        final String sourceStoryId;

        public Params(String collectionId, String curationMethod, Action action, CurationSurface surface,
                CurationMechanism mechanism, String shareCurationMethod, String sourceStoryId) {
            this.collectionId = collectionId;
            this.curationMethod = curationMethod;
            this.action = action;
            this.surface = surface;
            this.mechanism = mechanism;
            this.shareCurationMethod = shareCurationMethod;
            this.sourceStoryId = sourceStoryId;
        }
    }

    @Override
    public ApiRequest getRequest(Params params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        add(form, "source_story_id", params.sourceStoryId);
        add(form, "curation_method", params.curationMethod);
        // Enum names are sent in lowercase, so NATIVE_STORY becomes "native_story" and ADD_BUTTON
        // becomes "add_button".
        add(form, "curation_surface", params.surface.name().toLowerCase());
        add(form, "curation_mechanism", params.mechanism.name().toLowerCase());
        add(form, "share_curation_method", params.shareCurationMethod);
        add(form, "format", "json");
        // Only ADD posts; REMOVE, and likewise a null action, deletes from the collection's items.
        return new ApiRequest("updateTimelineAppCollection", params.action == Action.ADD ? "POST" : "DELETE",
                params.collectionId + "/items", form, ApiResponseType.JSONPARSER);
    }

    /**
     * Null values are skipped rather than sent, so optional fields such as the source story id
     * drop out of the form entirely.
     */
    private static void add(List<NameValuePair> form, String name, String value) {
        if (value != null) {
            form.add(new BasicNameValuePair(name, value));
        }
    }

    @Override
    public Void getResponse(Params params, ApiResponse response) {
        return null;
    }
}
