/*
 * Holds the JSON "nodes" list of product categories and offers index access, filtering by parent
 * id and lookup of an id by name, treating a missing list as empty. filterCategories builds a new
 * instance around a fresh list and leaves this one unchanged. Parceling writes the list as typed
 * ProductCategory entries and rebuilds it from them.
 */
package com.facebook.gifts.lib.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.util.StringUtil;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A container for {@link ProductCategory}.
 */
public class ProductCategories implements Parcelable {

  @JsonProperty("nodes") private final List<ProductCategory> mCategories;

  protected ProductCategories() {
    mCategories = null;
  }

  /**
   * Used by filterCategories to wrap its result list directly.
   */
  private ProductCategories(List<ProductCategory> categories) {
    mCategories = categories;
  }

  private ProductCategories(Parcel in) {
    mCategories = Lists.newArrayList();
    in.readTypedList(mCategories, ProductCategory.CREATOR);
  }

  /**
   * Returns null for any index when no list is set; otherwise an out-of-range index throws.
   */
  public ProductCategory getCategory(final int i) {
    return mCategories != null ? mCategories.get(i) : null;
  }

  public int getCount() {
    return mCategories != null ? mCategories.size() : 0;
  }

  public ProductCategories filterCategories(String keyword) {
    // The result list is created even when there are no categories, so the returned instance
    // reports a count of 0 rather than holding a null list.
    List<ProductCategory> filteredCategories = new ArrayList<ProductCategory>();
    if (null != mCategories) {
      for (ProductCategory category : mCategories) {
        // Keeps each category whose parent id StringUtil.matches against the keyword, preserving
        // the original order.
        if (StringUtil.matches(category.getParentId(),keyword)) {
          filteredCategories.add(category);
        }
      }
    }
    return new ProductCategories(filteredCategories);
  }

  public String findIdByName(String productCategory) {
    if (null != productCategory && null != mCategories) {
      for (ProductCategory category : mCategories) {
        // Matching is exact and case-sensitive through equals. The first category with that name
        // wins, and null is returned when nothing matches or either input is missing.
        if (productCategory.equals(category.getName())) {
          return category.getId();
        }
      }
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The reading constructor reads this typed list back through ProductCategory.CREATOR.
    dest.writeTypedList(mCategories);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<ProductCategories> CREATOR
      = new Parcelable.Creator<ProductCategories>() {
        @Override
        public ProductCategories createFromParcel(Parcel in) {
          return new ProductCategories(in);
        }

        @Override
        public ProductCategories[] newArray(int size) {
          return new ProductCategories[size];
        }
      };

}
