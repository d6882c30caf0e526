/*
 * Adds the detail screen's fields to the list-row model and extends its Parcel format. The
 * superclass writes and reads its fields first, then this class appends two descriptions, the
 * screenshots and two optional nested objects. Jackson fills the fields through the annotated
 * properties and the screenshots setter, while a Parcel fills them through the private constructor
 * that CREATOR calls. Each nested object is written behind a 0-or-1 presence flag, so a null field
 * comes back as null.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The DetailedApplication fragment: an app's DefaultApplication fields and what its detail screen
 * shows.
 */
public final class FetchAppDetailGraphQLModels$DetailedApplicationModel extends FetchAppListGraphQLModels$DefaultApplicationModel {
    /**
     * Declared again here so that a Parcel read of this class builds the subclass with its extra
     * fields rather than a plain DefaultApplicationModel.
     */
    public static final Creator<FetchAppDetailGraphQLModels$DetailedApplicationModel> CREATOR =
            new Creator<FetchAppDetailGraphQLModels$DetailedApplicationModel>() {
                @Override
                public FetchAppDetailGraphQLModels$DetailedApplicationModel createFromParcel(Parcel source) {
                    return new FetchAppDetailGraphQLModels$DetailedApplicationModel(source);
                }

                @Override
                public FetchAppDetailGraphQLModels$DetailedApplicationModel[] newArray(int size) {
                    return new FetchAppDetailGraphQLModels$DetailedApplicationModel[size];
                }
            };

    @JsonProperty("short_description")
    String shortDescription;
    @JsonProperty("detailed_description")
    String detailedDescription;
    @JsonProperty("similar_applications")
    FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel similarApplications;
    @JsonProperty("app_center_permission_summary")
    FetchAppDetailGraphQLModels$DetailedApplicationModel$AppCenterPermissionSummaryModel appCenterPermissionSummary;
    private ImmutableList<FetchAppListGraphQLModels$DefaultImageModel> screenshotsAndroid = ImmutableList.of();

    public FetchAppDetailGraphQLModels$DetailedApplicationModel() {
    }

    private FetchAppDetailGraphQLModels$DetailedApplicationModel(Parcel source) {
        // Must come first, because super.writeToParcel puts the superclass fields at the front of
        // the Parcel.
        super(source);
        shortDescription = source.readString();
        detailedDescription = source.readString();
        // Made immutable to match what the Jackson setter stores.
        screenshotsAndroid = ImmutableList.copyOf(source.createTypedArrayList(FetchAppListGraphQLModels$DefaultImageModel.CREATOR));
        // 1 means the similar-app nodes follow; 0 leaves the field null, as it was when written.
        if (source.readInt() != 0) {
            similarApplications = new FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel();
            similarApplications.nodes = ImmutableList.copyOf(source.createTypedArrayList(
                    FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel.CREATOR));
        }
        if (source.readInt() != 0) {
            appCenterPermissionSummary = new FetchAppDetailGraphQLModels$DetailedApplicationModel$AppCenterPermissionSummaryModel();
            // Required before additional, the order writeToParcel uses; the lists read here are
            // mutable, unlike the immutable empty defaults.
            appCenterPermissionSummary.requiredPermissions = source.createTypedArrayList(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.CREATOR);
            appCenterPermissionSummary.additionalPermissions = source.createTypedArrayList(FetchAppDetailGraphQLModels$DefaultAppPermissionsModel.CREATOR);
        }
    }

    @JsonProperty("screenshots_android")
    void setScreenshotsAndroid(List<FetchAppListGraphQLModels$DefaultImageModel> screenshots) {
        // copyOf makes the list immutable; a null element throws.
        this.screenshotsAndroid = ImmutableList.copyOf(screenshots);
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public ImmutableList<FetchAppListGraphQLModels$DefaultImageModel> getScreenshotsAndroid() {
        return screenshotsAndroid;
    }

    public FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel getSimilarApplications() {
        return similarApplications;
    }

    public FetchAppDetailGraphQLModels$DetailedApplicationModel$AppCenterPermissionSummaryModel getAppCenterPermissionSummary() {
        return appCenterPermissionSummary;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(shortDescription);
        out.writeString(detailedDescription);
        out.writeTypedList(screenshotsAndroid);
        // Presence flag: 0 for null, 1 when the node list follows. For example, with similar apps
        // but no permission summary, the tail is 1, the node list, then 0.
        out.writeInt(similarApplications == null ? 0 : 1);
        if (similarApplications != null) {
            out.writeTypedList(similarApplications.nodes);
        }
        // The same flag scheme, followed by the two permission lists.
        out.writeInt(appCenterPermissionSummary == null ? 0 : 1);
        if (appCenterPermissionSummary != null) {
            out.writeTypedList(appCenterPermissionSummary.requiredPermissions);
            out.writeTypedList(appCenterPermissionSummary.additionalPermissions);
        }
    }
}
