/*
 * One friend who recently used an app; DefaultApplicationModel parcels both id and name, but only
 * name has a getter.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppListGraphQLModels_DefaultApplicationModel_FriendsWhoRecentlyUsedModel_NodesModelDeserializer.class)
public final class FetchAppListGraphQLModels$DefaultApplicationModel$FriendsWhoRecentlyUsedModel$NodesModel
        implements FetchAppListGraphQLInterfaces.DefaultApplication.FriendsWhoRecentlyUsed.Friend {
    String id;
    String name;

    @Override
    public String getName() {
        return name;
    }
}
