/*
 * Read interface over one category, implemented by the model that a deserializer or a Parcel
 * fills.
 */
package com.facebook.appcenter.protocol;

/**
 * One App Center category: the name the server knows it by and the label shown to the user.
 */
public interface FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories {
    String getName();

    String getDisplayName();
}
