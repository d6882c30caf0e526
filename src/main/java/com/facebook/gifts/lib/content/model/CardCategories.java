/*
 * Holds a list of card categories bound from the JSON "nodes" key, and offers count, index and id
 * lookups that treat a missing list as empty. The same list is written to an Android Parcel and
 * rebuilt from one as a typed list, so an unparceled instance always holds a non-null list.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Model for a list of card categories
 */
public class CardCategories implements Parcelable {

  @JsonProperty("nodes") private final List<CardCategory> mCategories;

  /**
   * Leaves the list null until the JSON mapper fills the annotated field, which is why every
   * accessor checks for null.
   */
  protected CardCategories() {
    mCategories = null;
  }

  public int getCount() {
    return null != mCategories ? mCategories.size() : 0;
  }

  public CardCategory getCategory(final int i) {
    // Returns null for any index when no list is set; otherwise an index outside 0..getCount()-1
    // throws, as List.get does.
    return null != mCategories ? mCategories.get(i) : null;
  }

  public CardCategory findCategoryById(final String id) {
    if (null != mCategories && null != id) {
      for (CardCategory mCategory : mCategories) {
        // Skips null entries; if ids repeat, the first matching category in list order is
        // returned.
        if (null != mCategory && id.equals(mCategory.getId())) {
          return mCategory;
        }
      }
    }
    return null;
  }

  private CardCategories(Parcel in) {
    // The list must exist before reading, because readTypedList fills the list it is given.
    mCategories = Lists.newArrayList();
    in.readTypedList(mCategories, CardCategory.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mCategories);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<CardCategories> CREATOR
      = new Parcelable.Creator<CardCategories>() {
    @Override
    public CardCategories createFromParcel(Parcel in) {
      return new CardCategories(in);
    }

    @Override
    public CardCategories[] newArray(int size) {
      return new CardCategories[size];
    }
  };

}
