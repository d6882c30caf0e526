/*
 * Holds one permission, parsed by its own Jackson deserializer and carried through Parcels.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them: name, text,
 * then the important, write and granted flags. Only name and text have getters.
 */
package com.facebook.appcenter.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * One permission the app asks for, and whether the user granted it.
 */
@JsonDeserialize(using = FetchAppDetailGraphQLModels_DefaultAppPermissionsModelDeserializer.class)
public final class FetchAppDetailGraphQLModels$DefaultAppPermissionsModel implements Parcelable {
    public static final Creator<FetchAppDetailGraphQLModels$DefaultAppPermissionsModel> CREATOR =
            new Creator<FetchAppDetailGraphQLModels$DefaultAppPermissionsModel>() {
                @Override
                public FetchAppDetailGraphQLModels$DefaultAppPermissionsModel createFromParcel(Parcel source) {
                    FetchAppDetailGraphQLModels$DefaultAppPermissionsModel permission = new FetchAppDetailGraphQLModels$DefaultAppPermissionsModel();
                    permission.name = source.readString();
                    permission.text = source.readString();
                    // Each flag travels as an int, and any nonzero value reads back as true.
                    permission.important = source.readInt() != 0;
                    permission.write = source.readInt() != 0;
                    permission.granted = source.readInt() != 0;
                    return permission;
                }

                @Override
                public FetchAppDetailGraphQLModels$DefaultAppPermissionsModel[] newArray(int size) {
                    return new FetchAppDetailGraphQLModels$DefaultAppPermissionsModel[size];
                }
            };

    String name;
    String text;
    boolean important;
    boolean write;
    /**
     * The flags default to false, like any Java boolean field.
     */
    boolean granted;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(text);
        // Each flag goes out as 1 or 0, the encoding that createFromParcel turns back into a
        // boolean with != 0; moving one write requires moving the matching read.
        out.writeInt(important ? 1 : 0);
        out.writeInt(write ? 1 : 0);
        out.writeInt(granted ? 1 : 0);
    }
}
