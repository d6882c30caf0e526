/*
 * An immutable record of one person's id, name and optional picture URI. fromJson builds it from a
 * GraphQL node, and it crosses processes as a Parcel in the order id, name, picture URI.
 */
package com.facebook.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A person on the friend requests screen: one who sent the viewer a request, or one the viewer
 * may know.
 */
public class FriendingPerson implements Parcelable {
    public static final Creator<FriendingPerson> CREATOR = new Creator<FriendingPerson>() {
        @Override
        public FriendingPerson createFromParcel(Parcel source) {
            // Reads in the same order writeToParcel writes: long id, then name, then picture URI.
            // Changing one order without the other scrambles the fields.
            return new FriendingPerson(source.readLong(), source.readString(), source.readString());
        }

        @Override
        public FriendingPerson[] newArray(int size) {
            return new FriendingPerson[size];
        }
    };

    public final long id;
    public final String name;
    /** Null when the person has no picture. */
    public final String profilePictureUri;

    public FriendingPerson(long id, String name, String profilePictureUri) {
        this.id = id;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
    }

    /**
     * From a node of the FriendingPerson fragment: {id, name, profile_picture{uri}}.
     */
    public static FriendingPerson fromJson(JsonNode node) {
        // Missing fields fall back through path(): id becomes 0 and name becomes empty text. The
        // picture becomes null because asText is given null as its default.
        return new FriendingPerson(node.path("id").asLong(), node.path("name").asText(),
                node.path("profile_picture").path("uri").asText(null));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(profilePictureUri);
    }
}
