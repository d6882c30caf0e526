/*
 * Read-only access to an item's meta line text; TextModel implements it.
 */
package com.facebook.friendsnearby.server;

public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext {
  String getText();
}
