/*
 * Holds one image URL. Jackson builds it from JSON through the @JsonCreator constructor, and the
 * Parcel constructor reads back the single string that writeToParcel writes, so those two must
 * stay in the same order.
 */
package com.facebook.genericinterstitial;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.concurrent.Immutable;

/**
 * The image of a generic NUX: JSON {"url"}. Written into the result's parcel as its url.
 */
@Immutable
public class GenericNUXInterstitialNUXImageFetchResult {
  @JsonProperty("url")
  public final String url;

  @JsonCreator
  public GenericNUXInterstitialNUXImageFetchResult(@JsonProperty("url") String url) {
    this.url = url;
  }

  public GenericNUXInterstitialNUXImageFetchResult(Parcel parcel) {
    this.url = parcel.readString();
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
  }
}
