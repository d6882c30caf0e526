/*
 * Jackson fills the field from recommended_applications. The field stays null when the reply lacks
 * that key, so a caller must check it before calling getNodes.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply to the app-list query: one category's recommended apps.
 */
public final class FetchAppListGraphQLModels$AppListQueryRootModel {
    @JsonProperty("recommended_applications")
    FetchAppListGraphQLModels$AppListQueryRootModel$RecommendedApplicationsModel recommendedApplications;

    public FetchAppListGraphQLModels$AppListQueryRootModel$RecommendedApplicationsModel getRecommendedApplications() {
        return recommendedApplications;
    }
}
