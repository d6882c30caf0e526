package com.facebook.intent.feed;

import android.content.Context;
import android.content.Intent;

import com.facebook.graphql.model.GraphQLActor;

import java.util.ArrayList;

/**
 * Opens what a feed item links to.
 */
public interface IFeedIntentBuilder {
    /**
     * Opens the URL: an fb:// URI of the app's in its own screen, any other in a viewer.
     */
    boolean openUrl(Context context, String url);

    /**
     * An intent that plays the video at the URL in a player app, or null for no URL.
     */
    Intent createVideoIntent(String url);

    /**
     * An intent that opens a story on its own screen with its comments, or, with no story id, the
     * comments of the feedback.
     */
    Intent getPermalinkIntent(Context context, String storyId, String feedbackId);

    /**
     * An intent that lists the people (the likers of something); the caller may add the
     * "fragment_title" extra.
     */
    Intent getProfileListIntent(ArrayList<GraphQLActor> people);
}
