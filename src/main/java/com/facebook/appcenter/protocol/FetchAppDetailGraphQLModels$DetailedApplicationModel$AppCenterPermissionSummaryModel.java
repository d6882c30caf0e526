/*
 * Holds the required and additional permission lists that Jackson fills from the reply. Both start
 * as empty lists, so a missing key leaves an empty list rather than null.
 */
package com.facebook.appcenter.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

public final class FetchAppDetailGraphQLModels$DetailedApplicationModel$AppCenterPermissionSummaryModel {
    @JsonProperty("required_permissions")
    List<FetchAppDetailGraphQLModels$DefaultAppPermissionsModel> requiredPermissions = Collections.emptyList();
    @JsonProperty("additional_permissions")
    List<FetchAppDetailGraphQLModels$DefaultAppPermissionsModel> additionalPermissions = Collections.emptyList();

    /**
     * Only the additional list has a getter; DetailedApplicationModel reads and sets both fields
     * directly when it parcels the summary.
     */
    public List<FetchAppDetailGraphQLModels$DefaultAppPermissionsModel> getAdditionalPermissions() {
        return additionalPermissions;
    }
}
