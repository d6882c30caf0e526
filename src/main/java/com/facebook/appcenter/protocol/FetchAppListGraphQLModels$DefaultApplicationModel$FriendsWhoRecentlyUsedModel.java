/*
 * Holds the friends part of an app: the total count, the named friends and the page info.
 * DefaultApplicationModel reads and writes all three fields directly when it parcels an app, and
 * its containsMoreFriends compares count with the size of nodes.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;

@JsonDeserialize(using = FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModelDeserializer.class)
public final class FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel
        implements FetchAppListGraphQLInterfaces.DefaultApplication.FriendsWhoRecentlyUsed {
    /**
     * How many friends used the app; nodes may name fewer of them.
     */
    int count;
    ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel> nodes = ImmutableList.of();
    /**
     * May be null, so it is parcelled behind a presence flag of its own.
     */
    FetchAppListGraphQLModels$DefaultPageInfoModel pageInfo;

    @Override
    public ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel> getFriends() {
        return nodes;
    }
}
