/*
 * Posts to the profile's picture path with the photo fbid and the crop rectangle as four
 * parameters; any reply that reaches getResponse counts as success.
 */
package com.facebook.photos.data.method;

import android.graphics.Rect;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Makes a photo the profile's picture, with the crop as x, y, width and height in the photo's
 * pixels.
 */
public class UpdateProfilePicMethod implements ApiMethod<UpdateProfilePicParams, Boolean> {
    @Override
    public ApiRequest getRequest(UpdateProfilePicParams params) {
        Rect crop = params.getCrop();
        // The profile id goes into the path as given, so it must already be the decimal id.
        return new ApiRequest("updateProfilePic", "POST", params.getProfileId() + "/picture", ImmutableList.of(
                new BasicNameValuePair("photo", String.valueOf(params.getPhotoFbid())),
                new BasicNameValuePair("x", String.valueOf(crop.left)),
                new BasicNameValuePair("y", String.valueOf(crop.top)),
                new BasicNameValuePair("width", String.valueOf(crop.width())),
                new BasicNameValuePair("height", String.valueOf(crop.height()))), ApiResponseType.JSON);
    }

    @Override
    public Boolean getResponse(UpdateProfilePicParams params, ApiResponse response) {
        // The reply body is not read.
        return Boolean.TRUE;
    }
}
