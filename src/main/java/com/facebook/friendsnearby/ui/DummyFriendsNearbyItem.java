/*
 * Implements the FriendsNearbyItem interface with no content. Every getter returns null and
 * writeToParcel writes nothing, so the object holds no node, context or category.
 */
package com.facebook.friendsnearby.ui;

import android.os.Parcel;

import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node;

public class DummyFriendsNearbyItem implements FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem {
  /**
   * Code that dereferences the node, such as FriendsNearbyRowView.bind, needs a real item, because
   * this getter returns null.
   */
  @Override
  public final FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$Node getNode() {
    return null;
  }

  @Override
  public final FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$NearbyContext getNearbyContext() {
    return null;
  }

  @Override
  public final FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem$MetaContext getMetaContext() {
    return null;
  }

  @Override
  public final FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory getCategory() {
    return null;
  }

  /**
   * No file descriptors are carried, so the contents mask is 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes no bytes for this item.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}
