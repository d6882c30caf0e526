package com.facebook.common.fragmentconstants;

/**
 * The types of the fragments that the fragment host shows, one per fragment factory.
 */
public final class FragmentConstants {
    public static final int APP_CENTER_BROWSE_FRAGMENT = 1;
    public static final int APP_CENTER_DETAIL_FRAGMENT = 2;
    public static final int FRIEND_REQUESTS_FRAGMENT = 10;
    public static final int FRIENDS_NEARBY_DASHBOARD_FRAGMENT = 11;
    public static final int NATIVE_NEWS_FEED_FRAGMENT = 20;
    public static final int POST_POST_TAGGING_FRAGMENT = 60;
    /** Extras "page_id" and "post_id". */
    public static final int PAGES_BOOST_POST_FRAGMENT = 40;
    /** Extra "post_id". */
    public static final int PAGES_STORY_INSIGHTS_FRAGMENT = 41;

    private FragmentConstants() {
    }
}
