package com.facebook.intent.feed;

import android.content.Context;
import android.content.Intent;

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
}
