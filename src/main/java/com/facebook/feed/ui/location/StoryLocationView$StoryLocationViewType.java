package com.facebook.feed.ui.location;

/**
 * How a location section shows the place.
 */
public enum StoryLocationView$StoryLocationViewType {
    /** As the place's profile picture. */
    PROFILE
}
