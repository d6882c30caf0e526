/*
 * Carries one page of Friends Nearby fetch results across process boundaries as a Parcelable:
 * paging flags plus item and category lists. Data freshness and client time are handed to
 * BaseResult. The parcel constructor and writeToParcel must keep the same field order, since
 * Parcel reads values back by position.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * Friends Nearby Fetch result.
 */
@Immutable
public class FetchFriendsNearbyResult extends BaseResult implements Parcelable {
  public final boolean canLoadMore;
  public final boolean hasNewItems;
  public final boolean isFullyLoaded;

  public final ImmutableList<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem> items;
  public final ImmutableList<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory> categories;

  /**
   * Takes categories before items, unlike the field and parcel order, so callers must pass the
   * lists in this argument order.
   */
  protected FetchFriendsNearbyResult(
      DataFreshnessResult dataFreshness,
      boolean canLoadMore,
      boolean hasNewItems,
      boolean isFullyLoaded,
      long clientTimeMs,
      ImmutableList<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory> categories,
      ImmutableList<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem> items) {
    super(dataFreshness, clientTimeMs);
    this.canLoadMore = canLoadMore;
    this.hasNewItems = hasNewItems;
    this.isFullyLoaded = isFullyLoaded;
    this.items = items;
    this.categories = categories;
  }

  private FetchFriendsNearbyResult(Parcel source) {
    super(source);
    // Booleans travel as ints, 1 for true and 0 for false; any value other than 1 reads back as
    // false.
    canLoadMore = source.readInt() == 1;
    hasNewItems = source.readInt() == 1;
    isFullyLoaded = source.readInt() == 1;
    // Each list is read with its element type's class loader so the parcelable elements can be
    // rebuilt, then copied into an ImmutableList.
    items = ImmutableList.copyOf(source.readArrayList(
        FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem.class.getClassLoader()));
    categories = ImmutableList.copyOf(source.readArrayList(
        FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory.class.getClassLoader()));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass writes its fields first, matching super(source) being read first in the
    // parcel constructor.
    super.writeToParcel(dest, flags);
    dest.writeInt(canLoadMore ? 1 : 0);
    dest.writeInt(hasNewItems ? 1 : 0);
    dest.writeInt(isFullyLoaded ? 1 : 0);
    dest.writeList(items);
    dest.writeList(categories);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private static FetchFriendsNearbyResult createResult(Parcel source) {
    return new FetchFriendsNearbyResult(source);
  }

  private static FetchFriendsNearbyResult[] createArray(int size) {
    return new FetchFriendsNearbyResult[size];
  }

  /**
   * Lets Android rebuild instances from a parcel through the private constructor.
   */
  public static final Creator<FetchFriendsNearbyResult> CREATOR
      = new Creator<FetchFriendsNearbyResult>() {
    public FetchFriendsNearbyResult createFromParcel(Parcel in) {
      return createResult(in);
    }

    public FetchFriendsNearbyResult[] newArray(int size) {
      return createArray(size);
    }
  };
}
