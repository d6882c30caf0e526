/*
 * Returns a fixed set of five gatekeeper names. The immutable set is built again on each call, so
 * callers cannot change it.
 */
package com.facebook.feed.feature;

import com.google.common.collect.ImmutableSet;

/**
 * The names of the switches (gatekeepers) the news feed reads.
 */
public class FeedGateKeeperSetProvider {
    public ImmutableSet<String> getGateKeepers() {
        return ImmutableSet.of("feed_double_tap_to_like", "feed_aspect_ratio_images", "feed_hscroll_units",
                "feed_infinite_pymk", "feed_groups_you_should_join");
    }
}
