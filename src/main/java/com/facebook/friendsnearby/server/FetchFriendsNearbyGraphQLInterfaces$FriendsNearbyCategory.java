/*
 * A parcelable view of a dashboard category that exposes only its name; CategoryModel implements
 * it.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcelable;

/**
 * A group of the dashboard's friends, such as those nearby or in other cities.
 */
public interface FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory extends Parcelable {
  String getName();
}
