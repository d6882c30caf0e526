/*
 * Holds one category as parsed by its custom Jackson deserializer or read from a Parcel by the
 * query model. The fields are package-private so that those readers can set them directly.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppCategoryGraphQLModels_AppCategoryQueryModel_ApplicationCategoriesModelDeserializer.class)
public final class FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel
        implements FetchAppCategoryGraphQLInterfaces$AppCategoryQuery$ApplicationCategories {
    String name;
    String label;

    public FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        // The display name comes from the label field, not from name.
        return label;
    }
}
