/*
 * Holds the category list of the category query's reply, filled either by Jackson through the
 * application_categories setter or from a Parcel by CREATOR. writeToParcel and createFromParcel
 * must stay in step: a count first, then a name string and a label string for each category, in
 * list order. The list is immutable and starts empty, so a reply without categories yields an
 * empty list rather than null.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class FetchAppCategoryGraphQLModels$AppCategoryQueryModel implements FetchAppCategoryGraphQLInterfaces$AppCategoryQuery {
    public static final Creator<FetchAppCategoryGraphQLModels$AppCategoryQueryModel> CREATOR =
            new Creator<FetchAppCategoryGraphQLModels$AppCategoryQueryModel>() {
                @Override
                public FetchAppCategoryGraphQLModels$AppCategoryQueryModel createFromParcel(Parcel source) {
                    FetchAppCategoryGraphQLModels$AppCategoryQueryModel model = new FetchAppCategoryGraphQLModels$AppCategoryQueryModel();
                    ImmutableList.Builder<FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel> categories = ImmutableList.builder();
                    // Reads the count written first and then that many name-and-label pairs; a
                    // count of 0 or less yields no categories. For example, a count of 2 reads
                    // name, label, name, label.
                    for (int i = source.readInt(); i > 0; i--) {
                        FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel category = new FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel();
                        category.name = source.readString();
                        category.label = source.readString();
                        categories.add(category);
                    }
                    model.applicationCategories = categories.build();
                    return model;
                }

                @Override
                public FetchAppCategoryGraphQLModels$AppCategoryQueryModel[] newArray(int size) {
                    return new FetchAppCategoryGraphQLModels$AppCategoryQueryModel[size];
                }
            };

    private ImmutableList<FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel> applicationCategories = ImmutableList.of();

    @JsonProperty("application_categories")
    void setApplicationCategories(List<FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel> categories) {
        // copyOf makes an immutable copy, so later changes to the caller's list don't reach the
        // model; a null element throws.
        this.applicationCategories = ImmutableList.copyOf(categories);
    }

    @Override
    public ImmutableList<FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel> getApplicationCategories() {
        return applicationCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The count goes first so the reader knows how many pairs follow.
        out.writeInt(applicationCategories.size());
        for (FetchAppCategoryGraphQLModels$AppCategoryQueryModel$ApplicationCategoriesModel category : applicationCategories) {
            // Name before label, the order createFromParcel reads them in.
            out.writeString(category.name);
            out.writeString(category.label);
        }
    }
}
