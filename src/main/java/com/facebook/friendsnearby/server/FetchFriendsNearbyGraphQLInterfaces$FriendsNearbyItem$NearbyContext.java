/*
 * Read-only access to an item's nearby text; TextModel implements it.
 */
package com.facebook.friendsnearby.server;

public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext {
  String getText();
}
