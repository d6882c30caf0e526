package com.facebook.graphql.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A node of any type, with the fields that most types share: id, name, gender ("FEMALE", "MALE"
 * or none) and profile picture.
 */
public class GraphQLCatchallNode implements Parcelable {
    @JsonProperty("id") public String id;
    @JsonProperty("name") public String name;
    @JsonProperty("gender") public String gender;
    @JsonProperty("profile_picture") public GraphQLImage profilePicture;

    public GraphQLCatchallNode() {
    }

    private GraphQLCatchallNode(Parcel in) {
        id = in.readString();
        name = in.readString();
        gender = in.readString();
        profilePicture = in.readParcelable(GraphQLImage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeParcelable(profilePicture, flags);
    }

    public static final Parcelable.Creator<GraphQLCatchallNode> CREATOR = new Parcelable.Creator<GraphQLCatchallNode>() {
        @Override
        public GraphQLCatchallNode createFromParcel(Parcel in) {
            return new GraphQLCatchallNode(in);
        }

        @Override
        public GraphQLCatchallNode[] newArray(int size) {
            return new GraphQLCatchallNode[size];
        }
    };
}
