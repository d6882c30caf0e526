/*
 * A parcelable dashboard entry whose node, nearby and meta texts and category are reached through
 * getters. FriendsNearbyItemModel is the implementation that parses and parcels them.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcelable;

/**
 * A friend on the friends nearby dashboard: who, how near and in which category.
 */
public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem extends Parcelable {
  FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node getNode();

  FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext getNearbyContext();

  /** Null when the server gives no meta line. */
  FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext getMetaContext();

  FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory getCategory();
}
