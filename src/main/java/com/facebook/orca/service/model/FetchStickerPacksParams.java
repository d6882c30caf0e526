package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.service.DataFreshnessParam;

/**
 * Fetches the sticker packs the user owns, held or from the server as the freshness says.
 */
public class FetchStickerPacksParams implements Parcelable {
    public static final Parcelable.Creator<FetchStickerPacksParams> CREATOR = new FetchStickerPacksParams$1();

    private final DataFreshnessParam dataFreshness;

    public FetchStickerPacksParams(DataFreshnessParam dataFreshness) {
        this.dataFreshness = dataFreshness;
    }

    FetchStickerPacksParams(Parcel parcel, byte ignored) {
        this.dataFreshness = DataFreshnessParam.valueOf(parcel.readString());
    }

    public DataFreshnessParam getDataFreshness() {
        return dataFreshness;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(dataFreshness.name());
    }
}
