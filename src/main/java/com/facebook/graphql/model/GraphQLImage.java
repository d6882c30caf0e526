package com.facebook.graphql.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An image: its URI and size in pixels.
 */
public class GraphQLImage {
    @JsonProperty("uri")
    public String uriString;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    public GraphQLImage() {
    }

    /**
     * Null when the image has no URI.
     */
    @JsonIgnore
    public Uri getUri() {
        return uriString == null ? null : Uri.parse(uriString);
    }
}
