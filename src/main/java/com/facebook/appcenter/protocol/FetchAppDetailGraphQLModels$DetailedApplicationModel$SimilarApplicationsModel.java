/*
 * Wraps the list of similar apps. nodes starts as an empty immutable list and is package-private,
 * so DetailedApplicationModel can set it when it reads one from a Parcel.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;

@JsonDeserialize(using = FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModelDeserializer.class)
public final class FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel {
    ImmutableList<FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel> nodes = ImmutableList.of();

    public ImmutableList<FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel> getNodes() {
        return nodes;
    }
}
