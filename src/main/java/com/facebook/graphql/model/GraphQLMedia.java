/*
 * Jackson fills a media item: its id and type, two image sizes, whether and where it plays and for
 * how long, and its pixel size. It is Serializable so it travels with its attachment and story.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A photo or video of an attachment.
 */
public class GraphQLMedia implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("__type__")
    public GraphQLObjectType objectType;
    @JsonProperty("image")
    public GraphQLImage image;
    @JsonProperty("image_large_aspect")
    public GraphQLImage imageLargeAspect;
    @JsonProperty("is_playable")
    public boolean isPlayable;
    @JsonProperty("playable_url")
    public String playableUrlString;
    /** Seconds. */
    @JsonProperty("playable_duration")
    public int playableDuration;
    @JsonProperty("width")
    public int width;
    @JsonProperty("height")
    public int height;

    /** The video fields of this media. */
    public GraphQLMedia asVideo() {
        // Returns this same object, since the video fields live on this class; nothing is copied
        // or cast.
        return this;
    }
}
