/*
 * Carries one fetched NUX payload, read from JSON through the named deserializer and passed
 * between components as a Parcelable. The JSON keys "button1" and "button2" fill the positive and
 * negative button texts. The Parcel constructor and writeToParcel must stay in lockstep, and the
 * optional image is framed by an int flag so the reader knows whether image data follows.
 */
package com.facebook.genericinterstitial;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.facebook.interstitial.manager.InterstitialNeedsTriggers;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import javax.annotation.concurrent.Immutable;

@AutoGenJsonDeserializer
@Immutable
@JsonDeserialize(using=GenericNUXInterstitialNUXFetchResultDeserializer.class)
public class GenericNUXInterstitialNUXFetchResult implements Parcelable,
  InterstitialNeedsTriggers {

  @JsonProperty("header")
  public final String header;

  @JsonProperty("content")
  public final String content;

  @JsonProperty("image")
  public final GenericNUXInterstitialNUXImageFetchResult image;

  @JsonProperty("button1")
  public final String positiveButtonText;

  @JsonProperty("button2")
  public final String negativeButtonText;

  /**
   * Leaves every field null; a controller applying such a result gets no image URL and skips the
   * pre-load.
   */
  public GenericNUXInterstitialNUXFetchResult() {
    this.header = null;
    this.content = null;
    this.image = null;
    this.positiveButtonText = null;
    this.negativeButtonText = null;
  }

  /**
   * Parcel reads are positional, so this order must match writeToParcel exactly: header, content,
   * whether there is an image and the image, then both button texts.
   */
  public GenericNUXInterstitialNUXFetchResult(Parcel parcel) {
    this.header = parcel.readString();
    this.content = parcel.readString();
    // A flag of 0 means no image was written; any other value means the image's own fields follow
    // next in the parcel.
    this.image = parcel.readInt() == 0 ? null : new GenericNUXInterstitialNUXImageFetchResult(parcel);
    this.positiveButtonText = parcel.readString();
    this.negativeButtonText = parcel.readString();
  }


  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.header);
    dest.writeString(this.content);
    // The flag must come before the image so the reader can tell an absent image apart from the
    // button strings that follow it.
    dest.writeInt(this.image == null ? 0 : 1);
    if (this.image != null) {
      this.image.writeToParcel(dest, flags);
    }
    dest.writeString(this.positiveButtonText);
    dest.writeString(this.negativeButtonText);
  }

  /**
   * Android uses this to rebuild instances and arrays when unparceling, delegating to the Parcel
   * constructor.
   */
  public static final Creator<GenericNUXInterstitialNUXFetchResult> CREATOR
      = new Creator<GenericNUXInterstitialNUXFetchResult>() {
    @Override
    public GenericNUXInterstitialNUXFetchResult createFromParcel(Parcel parcel) {
      return new GenericNUXInterstitialNUXFetchResult(parcel);
    }

    @Override
    public GenericNUXInterstitialNUXFetchResult[] newArray(int size) {
      return new GenericNUXInterstitialNUXFetchResult[size];
    }
  };
}
