/*
 * Builds a plain GET request rather than a GraphQL one, asking the me/gift_itunes_search_results
 * path for search results, and binds the JSON answer to iTunesSearchResults. getRequest turns the
 * two Params strings into URL parameters, and getResponse reads the parser the response hands
 * back. The class has no dependencies, so getInstance ignores its injector.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.content.model.iTunesSearchResults;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.inject.InjectorLike;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Searches iTunes content by a query, through the server's REST call.
 */
public class GetiTunesSearchResultsMethod
    implements ApiMethod<GetiTunesSearchResultsMethod.Params, iTunesSearchResults> {

  /**
   * The search text and the version of the search API to ask for.
   */
  public static final class Params implements Parcelable {
    final String query;
    final String apiVersion;

    public Params(String query, String apiVersion) {
      this.query = query;
      this.apiVersion = apiVersion;
    }

    /**
     * Reads query before apiVersion, matching writeToParcel. Both are strings, so a swapped order
     * would go unnoticed until the request was sent.
     */
    private Params(Parcel in) {
      query = in.readString();
      apiVersion = in.readString();
    }

    public static final Parcelable.Creator<Params> CREATOR =
        new Parcelable.Creator<Params>() {
          public Params createFromParcel(Parcel in) {
            return new Params(in);
          }
          public Params[] newArray(int size) {
            return new Params[size];
          }
        };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(query);
      dest.writeString(apiVersion);
    }
  }

  public static GetiTunesSearchResultsMethod getInstance(InjectorLike injector) {
    return new GetiTunesSearchResultsMethod();
  }

  @Inject
  public GetiTunesSearchResultsMethod() {
  }

  @Override
  public final ApiRequest getRequest(Params params) {
    // Parameters are added in this order, and null values are passed on unchanged.
    List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
    urlParameters.add(new BasicNameValuePair("query", params.query));
    urlParameters.add(new BasicNameValuePair("api_version", params.apiVersion));
    // JSONPARSER asks for the answer as a JSON parser, which getResponse then reads.
    return new ApiRequest(
        "GetItunesSearchResults",
        "GET",
        "me/gift_itunes_search_results",
        urlParameters,
        ApiResponseType.JSONPARSER);
  }

  @Override
  public final iTunesSearchResults getResponse(Params input, ApiResponse response)
      throws IOException {
    // Reads the whole answer into one iTunesSearchResults; a body that does not bind surfaces as
    // an IOException.
    return response.getJsonParser().readValueAs(iTunesSearchResults.class);
  }
}
