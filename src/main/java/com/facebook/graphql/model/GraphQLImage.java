/*
 * Holds an image's URI string and pixel size, which Jackson fills from JSON and which moves
 * between Android components through a Parcel. writeToParcel and the private Parcel constructor
 * must stay in step: the constructor reads back the string, then width, then height, in exactly
 * the order they are written.
 */
package com.facebook.graphql.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An image the server names: its URI and size.
 */
public class GraphQLImage implements Parcelable, Serializable {
    @JsonProperty("uri") public String uriString;
    @JsonProperty("width") public int width;
    @JsonProperty("height") public int height;

    public GraphQLImage() {
    }

    /**
     * Reached only through CREATOR. A field added to writeToParcel must be read here at the same
     * position, or every later value shifts.
     */
    private GraphQLImage(Parcel in) {
        uriString = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Parses again on every call, and gives null rather than a Uri when the reply had no uri.
     */
    public Uri getUri() {
        return uriString == null ? null : Uri.parse(uriString);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written, only a string and two ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uriString);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Parcelable.Creator<GraphQLImage> CREATOR = new Parcelable.Creator<GraphQLImage>() {
        @Override
        public GraphQLImage createFromParcel(Parcel in) {
            return new GraphQLImage(in);
        }

        @Override
        public GraphQLImage[] newArray(int size) {
            return new GraphQLImage[size];
        }
    };
}
