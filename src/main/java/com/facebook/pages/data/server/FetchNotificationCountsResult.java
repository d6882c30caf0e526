/*
 * Carries per-page notification counts, keyed by a Long id, across process boundaries as a
 * Parcelable result. The parcel constructor lets the base class read its fields first and then
 * fills a fresh HashMap from the parcel. writeToParcel writes in that same order, so the two
 * methods must stay in step.
 */
package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;
import com.facebook.pages.data.model.PageNotificationCounts;

import java.util.HashMap;
import java.util.Map;

public class FetchNotificationCountsResult extends BaseResult
  implements Parcelable
{
  public static final Parcelable.Creator<FetchNotificationCountsResult> CREATOR = new Parcelable.Creator<FetchNotificationCountsResult>() {
    public final FetchNotificationCountsResult createFromParcel(Parcel parcel)
    {
      return new FetchNotificationCountsResult(parcel);
    }

    public final FetchNotificationCountsResult[] newArray(int size)
    {
      return new FetchNotificationCountsResult[size];
    }
  };
  private final Map<Long, PageNotificationCounts> pageNotificationCounts;

  protected FetchNotificationCountsResult(Parcel parcel)
  {
    super(parcel);
    this.pageNotificationCounts = new HashMap();
    // The PageNotificationCounts class loader is passed so readMap can rebuild the map's values.
    parcel.readMap(this.pageNotificationCounts, PageNotificationCounts.class.getClassLoader());
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeMap(this.pageNotificationCounts);
  }
}
