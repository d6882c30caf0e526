/*
 * Fluent builder over a GraphQlQueryParamSet.Builder. Each add method puts fixed keys, with sizes
 * read from the story helper and turned into strings, and returns this for chaining; build then
 * finishes the set. Every call adds to the same inner builder, so one instance collects one param
 * set.
 */
package com.facebook.feed.protocol;

import com.facebook.api.feed.FetchFeedParams;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.story.GraphQLStoryHelper;

/**
 * Fills the placeholders that the feed queries share; each feed names its own paging keys.
 */
public class GraphQlFetchFeedQueryParamBuilder {
    private final GraphQLStoryHelper storyHelper;
    private final GraphQlQueryParamSet.Builder params = new GraphQlQueryParamSet.Builder();

    public GraphQlFetchFeedQueryParamBuilder(GraphQLStoryHelper storyHelper) {
        this.storyHelper = storyHelper;
    }

    public GraphQlFetchFeedQueryParamBuilder addCommonParams() {
        return put("media_type", "image/jpeg");
    }

    /**
     * A cursor that is not set is left out, so the first page has neither key.
     */
    public GraphQlFetchFeedQueryParamBuilder addPagingParams(FetchFeedParams fetchFeedParams, String beforeKey, String afterKey) {
        if (fetchFeedParams.getBeforeCursor() != null) {
            put(beforeKey, fetchFeedParams.getBeforeCursor());
        }
        if (fetchFeedParams.getAfterCursor() != null) {
            put(afterKey, fetchFeedParams.getAfterCursor());
        }
        return this;
    }

    public GraphQlFetchFeedQueryParamBuilder addImageParams() {
        // One profile image size fills three keys.
        String profile = String.valueOf(storyHelper.getProfileImageSize());
        put("profile_image_size", profile);
        put("presence_profile_pic_size_param", profile);
        put("friends_nearby_profile_pic_size_param", profile);
        // The landscape cover size takes the media image width.
        return put("cover_image_size_landscape", String.valueOf(storyHelper.getMediaImageWidth()));
    }

    public GraphQlFetchFeedQueryParamBuilder addFeedbackParams() {
        return put("profile_pic_swipe_size_param", String.valueOf(storyHelper.getProfileImageSize()));
    }

    public GraphQlFetchFeedQueryParamBuilder addAttachmentParams() {
        // The pyml size uses the media image width, while the discovery size uses the large image
        // height.
        put("pyml_size_param", String.valueOf(storyHelper.getMediaImageWidth()));
        return put("discovery_image_size", String.valueOf(storyHelper.getLargeImageHeight()));
    }

    public GraphQlFetchFeedQueryParamBuilder put(String key, String value) {
        // Values go straight to the inner builder; how a repeated key is treated is left to
        // GraphQlQueryParamSet.Builder.
        params.add(key, value);
        return this;
    }

    public GraphQlQueryParamSet build() {
        return params.build();
    }
}
