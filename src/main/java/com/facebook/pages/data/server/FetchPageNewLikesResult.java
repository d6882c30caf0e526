package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.pages.data.model.FacebookProfile;
import com.google.common.collect.ImmutableList;

public class FetchPageNewLikesResult extends BaseResult
  implements Parcelable
{
  /**
   * Parcel creator. Each call rebuilds one result through the protected parcel constructor.
   */
  public static final Parcelable.Creator<FetchPageNewLikesResult> CREATOR = new Parcelable.Creator<FetchPageNewLikesResult>() {
    public final FetchPageNewLikesResult createFromParcel(Parcel paramParcel)
    {
      return new FetchPageNewLikesResult(paramParcel);
    }

    public final FetchPageNewLikesResult[] newArray(int paramInt)
    {
      return new FetchPageNewLikesResult[paramInt];
    }
  };
  private final ImmutableList<FacebookProfile> newLikes;

  protected FetchPageNewLikesResult(Parcel paramParcel)
  {
    super(paramParcel);
    // The list read back is copied into an ImmutableList, so the field cannot change afterwards. A
    // null element would make copyOf throw.
    this.newLikes = ImmutableList.copyOf(paramParcel.readArrayList(FacebookProfile.class.getClassLoader()));
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Base fields go first, matching the constructor's read order.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    super.writeToParcel(paramParcel, paramInt);
    paramParcel.writeList(this.newLikes);
  }
}
