/*
 * Exposes the category query's model class; the private constructor keeps this holder from being
 * instantiated.
 */
package com.facebook.appcenter.protocol;

public final class FetchAppCategoryGraphQLModels {
    private FetchAppCategoryGraphQLModels() {
    }

    public static Class<?> getAppCategoryQueryModelClass() {
        return FetchAppCategoryGraphQLModels$AppCategoryQueryModel.class;
    }
}
