/*
 * Read interfaces for the app-list models, nested in a holder that can't be instantiated. Each
 * nested interface matches one nested object of the reply, and each model class implements one of
 * them.
 */
package com.facebook.appcenter.protocol;

import com.google.common.collect.ImmutableList;

public final class FetchAppListGraphQLInterfaces {
    private FetchAppListGraphQLInterfaces() {
    }

    /**
     * Matches the height, width and uri that the DefaultImage fragment asks for.
     */
    public interface DefaultImage {
        String getUri();

        int getHeight();

        int getWidth();
    }

    public interface DefaultApplication {
        String getId();

        String getName();

        /**
         * The average star rating, or a negative number when the app has none.
         */
        double getStarRating();

        /**
         * Returns the global usage summary sentence; there is no separate description field.
         */
        GlobalUsageSummarySentence getDescription();

        ImmutableList<? extends DefaultImage> getLogos();

        FriendsWhoRecentlyUsed getFriendsWhoRecentlyUsed();

        /**
         * Whether more friends used the app than the reply names.
         */
        boolean containsMoreFriends();

        interface GlobalUsageSummarySentence {
            String getText();
        }

        interface FriendsWhoRecentlyUsed {
            ImmutableList<? extends Friend> getFriends();

            interface Friend {
                String getName();
            }
        }
    }
}
