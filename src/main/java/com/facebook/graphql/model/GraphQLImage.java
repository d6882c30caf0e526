package com.facebook.graphql.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GraphQLImage implements Serializable {
    @JsonProperty("uri")
    public String uriString;
    @JsonProperty("width")
    public int width;
    @JsonProperty("height")
    public int height;

    public Uri getUri() {
        return uriString == null ? null : Uri.parse(uriString);
    }
}
