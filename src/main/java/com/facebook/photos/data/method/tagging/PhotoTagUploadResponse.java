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
		// Reads the one boolean written by writeToParcel, so the two methods must stay in step.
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
	 * Creation is delegated to PhotoTagUploadResponse$1.
	 */
	public static final Parcelable.Creator<PhotoTagUploadResponse> CREATOR
		= new PhotoTagUploadResponse$1();
}
