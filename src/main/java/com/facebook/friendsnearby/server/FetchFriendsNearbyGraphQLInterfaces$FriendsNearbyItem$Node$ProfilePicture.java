/*
 * Exposes a picture's URI; TextModel implements it by returning its text.
 */
package com.facebook.friendsnearby.server;

public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node$ProfilePicture {
  String getUri();
}
