/*
 * Wraps a list of photos as a Parcelable. writeToParcel writes the list, and the Parcel
 * constructor fills a fresh ArrayList with the same elements.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.photos.data.model.FacebookPhoto;
import com.google.common.collect.Lists;

import java.util.List;

public class FetchPhotosMetadataResult implements Parcelable {
  private final List<FacebookPhoto> photos;

  public FetchPhotosMetadataResult(List<FacebookPhoto> photos) {
    // The list is stored by reference, so getPhotos returns the caller's own list and later
    // changes to it show through.
    this.photos = photos;
  }

  public FetchPhotosMetadataResult(Parcel source) {
    this.photos = Lists.newArrayList();
    // readList appends into the empty list and needs FacebookPhoto's class loader to rebuild each
    // element.
    source.readList(photos, FacebookPhoto.class.getClassLoader());
  }

  public final List<FacebookPhoto> getPhotos() {
    return photos;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(photos);
  }

  public static final Parcelable.Creator<FetchPhotosMetadataResult> CREATOR
  = new Parcelable.Creator<FetchPhotosMetadataResult>() {
    public FetchPhotosMetadataResult createFromParcel(Parcel source) {
      return new FetchPhotosMetadataResult(source);
    }

    public FetchPhotosMetadataResult[] newArray(int size) {
      return new FetchPhotosMetadataResult[size];
    }
  };
}
