/*
 * Carries one image's height, width and URI as a parcelable value. The deserializer named in its
 * annotation fills it from JSON, or CREATOR rebuilds it from a Parcel. The getters only return the
 * fields, which stay package-private so that the deserializer and CREATOR can set them without a
 * constructor.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = FetchAppListGraphQLModels_DefaultImageModelDeserializer.class)
public final class FetchAppListGraphQLModels$DefaultImageModel implements FetchAppListGraphQLInterfaces.DefaultImage, Parcelable {
    public static final Creator<FetchAppListGraphQLModels$DefaultImageModel> CREATOR =
            new Creator<FetchAppListGraphQLModels$DefaultImageModel>() {
                @Override
                public FetchAppListGraphQLModels$DefaultImageModel createFromParcel(Parcel source) {
                    FetchAppListGraphQLModels$DefaultImageModel image = new FetchAppListGraphQLModels$DefaultImageModel();
                    // Reads height, then width, then uri, the same order in which writeToParcel
                    // writes them. A change to one order must be made in the other, or the ints
                    // and the string land in the wrong fields.
                    image.height = source.readInt();
                    image.width = source.readInt();
                    image.uri = source.readString();
                    return image;
                }

                @Override
                public FetchAppListGraphQLModels$DefaultImageModel[] newArray(int size) {
                    return new FetchAppListGraphQLModels$DefaultImageModel[size];
                }
            };

    int height;
    int width;
    String uri;

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(height);
        out.writeInt(width);
        out.writeString(uri);
    }
}
