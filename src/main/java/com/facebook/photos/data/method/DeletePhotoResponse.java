/*
 * Holds the outcome of a photo delete as a parcelable pair of flags: succeeded and pending. The
 * value constructor starts pending as false, and clearPending can only set it to false. The two
 * flags cross a parcel in a fixed order, succeeded then pending, and the Parcel constructor reads
 * them back in that same order.
 */
package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.parcels.ParcelUtil;

public class DeletePhotoResponse implements Parcelable {
  private final boolean succeeded;
  /**
   * Only the parcel constructor can bring in a true value. Nothing shown reads it except
   * writeToParcel.
   */
  private boolean pending;

  public DeletePhotoResponse(boolean successfully) {
    this.succeeded = successfully;
    this.pending = false;
  }

  public DeletePhotoResponse(Parcel source) {
    // The read order must match writeToParcel, or the two flags swap.
    succeeded = ParcelUtil.readBool(source);
    this.pending = ParcelUtil.readBool(source);
  }

  public final boolean getSucceeded() {
    return succeeded;
  }

  public final void clearPending() {
    pending = false;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelUtil.writeBool(dest, succeeded);
    ParcelUtil.writeBool(dest, pending);
  }

  public static final Parcelable.Creator<DeletePhotoResponse> CREATOR
  = new Parcelable.Creator<DeletePhotoResponse>() {
    @Override
    public DeletePhotoResponse createFromParcel(Parcel source) {
      return new DeletePhotoResponse(source);
    }

    @Override
    public DeletePhotoResponse[] newArray(int size) {
      return new DeletePhotoResponse[size];
    }
  };
}
