/*
 * Holds one similar app: its id, its name and its banner logo. A deserializer of its own parses
 * it, and it travels through Parcels in the order id, name, then the logo as a nested Parcelable.
 * createFromParcel must read in that same order, or every later field in the enclosing Parcel
 * shifts.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppDetailGraphQLModels_DetailedApplicationModel_SimilarApplicationsModel_NodesModelDeserializer.class)
public final class FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel implements Parcelable {
    public static final Creator<FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel> CREATOR =
            new Creator<FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel>() {
                @Override
                public FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel createFromParcel(Parcel source) {
                    FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel node = new FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel();
                    node.id = source.readString();
                    node.name = source.readString();
                    // The image model's class loader lets readParcelable find that class and its
                    // CREATOR; a logo written as null reads back as null.
                    node.bannerLogo = source.readParcelable(FetchAppListGraphQLModels$DefaultImageModel.class.getClassLoader());
                    return node;
                }

                @Override
                public FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel[] newArray(int size) {
                    return new FetchAppDetailGraphQLModels$DetailedApplicationModel$SimilarApplicationsModel$NodesModel[size];
                }
            };

    String id;
    String name;
    /**
     * Has no getter, and is carried through parcelling with the other fields.
     */
    FetchAppListGraphQLModels$DefaultImageModel bannerLogo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        // The flags pass through to the logo's own writeToParcel.
        out.writeParcelable(bannerLogo, flags);
    }
}
