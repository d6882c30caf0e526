/*
 * Parcelable response to a photo tag upload, holding a single success flag. writeToParcel writes
 * that flag, and the Parcel constructor reads it back. CREATOR rebuilds instances from parcels
 * through two static helpers.
 */
package com.facebook.photos.data.method.tagging;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.parcels.ParcelUtil;

@Deprecated
public class PhotoTagUploadResponse implements Parcelable {
	private final boolean succeeded;
	
	public PhotoTagUploadResponse(boolean successfully) {
		this.succeeded = successfully;		
	}
	  
	public PhotoTagUploadResponse(Parcel source) {
		// This reads exactly the one boolean that writeToParcel writes.
		succeeded = ParcelUtil.readBool(source);
	}
	  
	public final boolean getSucceeded() {
		return succeeded;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtil.writeBool(dest, succeeded);	
	}

	/**
	 * Creator is used raw here, so the overrides return Object and Object[]. They delegate to the
	 * static helpers, which build the concrete PhotoTagUploadResponse objects and arrays.
	 */
	public static final Parcelable.Creator<PhotoTagUploadResponse> CREATOR
		= new Parcelable.Creator()
	{
		private static PhotoTagUploadResponse fromParcel(Parcel parcel)
		{
			return new PhotoTagUploadResponse(parcel);
		}

		private static PhotoTagUploadResponse[] createArray(int size)
		{
			return new PhotoTagUploadResponse[size];
		}

		@Override
		public final Object createFromParcel(Parcel parcel)
		{
			return fromParcel(parcel);
		}

		@Override
		public final Object[] newArray(int size)
		{
			return createArray(size);
		}
	};
}
