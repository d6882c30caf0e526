/*
 * Turns FetchInterstitialParams into an API request and parses the JSON response;
 * InterstitialServiceHandler runs this method through a SingleMethodRunner.
 */
package com.facebook.interstitial.protocol;

import android.os.Parcelable;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.ImmutableList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Fetches one NUX with a GET to interstitials and reads it into the params' result class.
 */
public class FetchInterstitialMethod implements ApiMethod<FetchInterstitialParams, Parcelable> {
  @Inject
  public FetchInterstitialMethod() {
  }

  @Override
  public final ApiRequest getRequest(FetchInterstitialParams params) {
    // Builds a GET named fetchInterstitial to the interstitials path, with nux_id and format=json
    // as parameters; the JSONPARSER response type hands getResponse a JSON parser.
    return new ApiRequest("fetchInterstitial", "GET", "interstitials",
        ImmutableList.<NameValuePair>of(new BasicNameValuePair("nux_id", params.nuxId),
            new BasicNameValuePair("format", "json")), ApiResponseType.JSONPARSER);
  }

  @Override
  public final Parcelable getResponse(FetchInterstitialParams params, ApiResponse response) throws IOException {
    // The target class comes from the params, so each controller chooses the model its result is
    // read into.
    return response.getJsonParser().readValueAs(params.resultClass);
  }
}
