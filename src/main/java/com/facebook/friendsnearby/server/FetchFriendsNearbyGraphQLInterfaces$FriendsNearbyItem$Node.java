/*
 * The friend within a dashboard item: id, name, optional picture, and whether the viewer may poke
 * or message them.
 */
package com.facebook.friendsnearby.server;

public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node {
  String getId();

  String getName();

  /** Null when the friend has no picture. */
  FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node$ProfilePicture getProfilePicture();

  boolean canViewerPoke();

  boolean canViewerMessage();
}
