/*
 * Holds one category's recommended apps as parsed by its deserializer; nodes starts empty, so a
 * reply without nodes gives an empty list.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;

@JsonDeserialize(using = FetchAppListGraphQLModels_AppListQueryRootModel_RecommendedApplicationsModelDeserializer.class)
public final class FetchAppListGraphQLModels$AppListQueryRootModel$RecommendedApplicationsModel {
    ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> nodes = ImmutableList.of();

    public ImmutableList<FetchAppListGraphQLModels$DefaultApplicationModel> getNodes() {
        return nodes;
    }
}
