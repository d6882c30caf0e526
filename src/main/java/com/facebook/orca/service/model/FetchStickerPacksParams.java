/*
 * Carries one DataFreshnessParam across a parcel by its name. writeToParcel stores name() as a
 * string, and the parcel constructor turns that string back with valueOf, so what travels is the
 * constant's name.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.service.DataFreshnessParam;

/**
 * Fetches the sticker packs the user owns, held or from the server as the freshness says.
 */
public class FetchStickerPacksParams implements Parcelable {
    /**
     * Parcel creator for FetchStickerPacksParams; it goes through the package-private constructor
     * whose byte argument only selects that overload.
     */
    public static final Parcelable.Creator<FetchStickerPacksParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of i nulls; a negative i throws.
            return newTypedArray(i);
        }

        private static FetchStickerPacksParams fromParcel(Parcel parcel) {
            return new FetchStickerPacksParams(parcel, (byte) 0);
        }

        private static FetchStickerPacksParams[] newTypedArray(int i) {
            return new FetchStickerPacksParams[i];
        }
    };

    /**
     * How fresh the packs must be; it is the only state this params object carries through a
     * parcel.
     */
    private final DataFreshnessParam dataFreshness;

    public FetchStickerPacksParams(DataFreshnessParam dataFreshness) {
        this.dataFreshness = dataFreshness;
    }

    FetchStickerPacksParams(Parcel parcel, byte ignored) {
        // Expects the string written by writeToParcel, which is resolved back to the same constant
        // by its name.
        this.dataFreshness = DataFreshnessParam.valueOf(parcel.readString());
    }

    public DataFreshnessParam getDataFreshness() {
        return dataFreshness;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // dataFreshness must be non-null here, or name() throws a NullPointerException before
        // anything is written.
        parcel.writeString(dataFreshness.name());
    }
}
