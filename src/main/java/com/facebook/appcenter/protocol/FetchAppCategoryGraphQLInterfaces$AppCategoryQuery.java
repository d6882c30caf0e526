/*
 * Read interface over the category query's reply; because it extends Parcelable, every
 * implementation must also write itself to a Parcel.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public interface FetchAppCategoryGraphQLInterfaces$AppCategoryQuery extends Parcelable {
    ImmutableList<? extends FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories> getApplicationCategories();
}
