/*
 * Carries a fetched album list together with the freshness and client time kept by BaseResult, and
 * crosses process boundaries as a Parcelable. writeToParcel writes the base fields first and the
 * album list after them. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.photos.data.model.PhotoAlbum;
import com.google.common.collect.ImmutableList;

/**
 * Fetch Album result.
 */
public class FetchAlbumListResult extends BaseResult implements Parcelable {

  private final ImmutableList<PhotoAlbum> albums;

  public FetchAlbumListResult(
      DataFreshnessResult dataFreshness,
      long clientTimeMs,
      ImmutableList<PhotoAlbum> albums) {
    super(dataFreshness, clientTimeMs);
    this.albums = albums;
  }

  public final ImmutableList<PhotoAlbum> getAlbums() {
    return albums;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass fields go first because the Parcel constructor calls super(source) before it
    // reads the list.
    super.writeToParcel(dest, flags);
    dest.writeList(albums);
  }

  protected FetchAlbumListResult(Parcel source) {
    super(source);
    // The list is read with PhotoAlbum's class loader so its elements can be rebuilt.
    // ImmutableList.copyOf throws on null elements, so a parcel holding a null album fails here.
    this.albums = ImmutableList.copyOf(source.readArrayList(PhotoAlbum.class.getClassLoader()));
  }

  public static final Parcelable.Creator<FetchAlbumListResult> CREATOR
  = new Parcelable.Creator<FetchAlbumListResult>() {
    public FetchAlbumListResult createFromParcel(Parcel source) {
      return new FetchAlbumListResult(source);
    }

    public FetchAlbumListResult[] newArray(int size) {
      return new FetchAlbumListResult[size];
    }
  };
}
