/*
 * Carries page insight series, each a list of Long values keyed by a String, plus a long
 * timestamp, as a Parcelable result. Reading mirrors writing: base-class fields, then the map,
 * then the timestamp. Changing one order without the other shifts every later read.
 */
package com.facebook.pages.data.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.fbservice.results.BaseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetchPageInsightsResult extends BaseResult
  implements Parcelable
{
  public static final Parcelable.Creator<FetchPageInsightsResult> CREATOR = new Parcelable.Creator<FetchPageInsightsResult>() {
    public final FetchPageInsightsResult createFromParcel(Parcel parcel)
    {
      return new FetchPageInsightsResult(parcel);
    }

    public final FetchPageInsightsResult[] newArray(int size)
    {
      return new FetchPageInsightsResult[size];
    }
  };
  private final Map<String, List<Long>> pageInsights;
  private long timestamp;

  protected FetchPageInsightsResult(Parcel parcel)
  {
    super(parcel);
    this.pageInsights = new HashMap();
    // The Map class loader is handed to readMap for rebuilding the map's entries.
    parcel.readMap(this.pageInsights, Map.class.getClassLoader());
    this.timestamp = parcel.readLong();
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeMap(this.pageInsights);
    parcel.writeLong(this.timestamp);
  }
}
