/*
 * Builds the sentence saying which friends used an app from localized string resources. The number
 * of listed friends and the containsMore flag choose among four templates, and the first one or
 * two names fill them.
 */
package com.facebook.appcenter.util;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.R;
import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;
import com.facebook.inject.InjectorLike;
import com.google.common.collect.ImmutableList;

/**
 * Texts that tell the user which friends used an app.
 */
public class SocialTextStringGenerator {
    private final Resources resources;

    public SocialTextStringGenerator(Resources resources) {
        this.resources = resources;
    }

    public static SocialTextStringGenerator getInstance(InjectorLike injector) {
        // Takes the resources of the injector's Context, so the strings follow that context's
        // configuration.
        return new SocialTextStringGenerator(injector.getInstance(Context.class).getResources());
    }

    /**
     * Names up to two friends, then "and others" when more used the app. Gives "" when no friend
     * did.
     */
    public String getFriendsUsingText(FetchAppListGraphQLInterfaces.DefaultApplication.FriendsWhoRecentlyUsed friendsWhoRecentlyUsed,
            boolean containsMore) {
        ImmutableList<? extends FetchAppListGraphQLInterfaces.DefaultApplication.FriendsWhoRecentlyUsed.Friend> friends =
                friendsWhoRecentlyUsed == null ? null : friendsWhoRecentlyUsed.getFriends();
        if (friends == null || friends.isEmpty()) {
            return "";
        }
        String first = friends.get(0).getName();
        // More than two listed friends also counts as others. For example, three friends with
        // containsMore false give the two-friends-and-others text, naming only the first two.
        boolean others = containsMore || friends.size() > 2;
        if (friends.size() == 1) {
            // With one listed friend, the single-friend text is used, or its and-others form when
            // containsMore is true.
            return resources.getString(others ? R.string.appcenter_friend_and_others_use : R.string.appcenter_friend_uses, first);
        }
        String second = friends.get(1).getName();
        return resources.getString(others ? R.string.appcenter_two_friends_and_others_use : R.string.appcenter_two_friends_use, first, second);
    }

    public String getSeeMoreText() {
        return resources.getString(R.string.appcenter_see_more);
    }
}
