/*
 * Carries the list of profiles that newly liked a page as a Parcelable result. The base class
 * reads its fields first, then the list is read as an ArrayList and copied into an ImmutableList.
 * writeToParcel writes the base fields and then the list, in the matching order.
 */
package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.pages.data.model.FacebookProfile;
import com.google.common.collect.ImmutableList;

public class FetchPageNewLikesResult extends BaseResult
  implements Parcelable
{
  public static final Parcelable.Creator<FetchPageNewLikesResult> CREATOR = new Parcelable.Creator<FetchPageNewLikesResult>() {
    public final FetchPageNewLikesResult createFromParcel(Parcel parcel)
    {
      return new FetchPageNewLikesResult(parcel);
    }

    public final FetchPageNewLikesResult[] newArray(int size)
    {
      return new FetchPageNewLikesResult[size];
    }
  };
  private final ImmutableList<FacebookProfile> newLikes;

  protected FetchPageNewLikesResult(Parcel parcel)
  {
    super(parcel);
    // ImmutableList.copyOf throws if any read element is null.
    this.newLikes = ImmutableList.copyOf(parcel.readArrayList(FacebookProfile.class.getClassLoader()));
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeList(this.newLikes);
  }
}
