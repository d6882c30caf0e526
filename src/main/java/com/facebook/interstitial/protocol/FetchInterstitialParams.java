/*
 * A parcelable carrier for a NUX id and for the Parcelable class the response is read into; it
 * crosses the service boundary inside the operation bundle.
 */
package com.facebook.interstitial.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which NUX to fetch, and the model to read it into. Parcel layout: the id, then the model's
 * class name.
 */
public class FetchInterstitialParams implements Parcelable {
  public static final Creator<FetchInterstitialParams> CREATOR = new Creator<FetchInterstitialParams>() {
    @Override
    public FetchInterstitialParams createFromParcel(Parcel source) {
      // Reads must follow the order writeToParcel writes in: the id first, then the class name.
      String nuxId = source.readString();
      try {
        // The class is looked up by name with Class.forName. An unknown name becomes an
        // IllegalArgumentException, and a class that is not Parcelable makes asSubclass throw
        // ClassCastException.
        return new FetchInterstitialParams(nuxId, Class.forName(source.readString()).asSubclass(Parcelable.class));
      } catch (ClassNotFoundException e) {
        throw new IllegalArgumentException(e);
      }
    }

    @Override
    public FetchInterstitialParams[] newArray(int size) {
      return new FetchInterstitialParams[size];
    }
  };

  public final String nuxId;
  public final Class<? extends Parcelable> resultClass;

  public FetchInterstitialParams(String nuxId, Class<? extends Parcelable> resultClass) {
    this.nuxId = nuxId;
    this.resultClass = resultClass;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(nuxId);
    dest.writeString(resultClass.getName());
  }
}
