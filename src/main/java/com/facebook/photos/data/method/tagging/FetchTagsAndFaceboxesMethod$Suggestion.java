/*
 * Holds one entry of a photo's suggestions array; FetchTagsAndFaceboxesMethod reads it and files
 * user_id under facebox_id.
 */
package com.facebook.photos.data.method.tagging;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * The server's suggestion of a person for a face box.
 */
@JsonDeserialize(using = FetchTagsAndFaceboxesMethod_SuggestionDeserializer.class)
public class FetchTagsAndFaceboxesMethod$Suggestion {
    String facebox_id;
    long user_id;
}
