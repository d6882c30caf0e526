/*
 * Unlike the GraphQL methods beside it, this class implements ApiMethod directly and builds a
 * plain GET request to the me/gift_itunes_top_content graph path. getRequest turns a Params into
 * URL parameters, and getResponse binds the JSON reply to an iTunesContentResults model. A Params
 * is a result limit plus a list of media types. Params is Parcelable, so a request can be written
 * to a Parcel and rebuilt from it.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.debug.log.BLog;
import com.facebook.gifts.lib.content.model.iTunesContentResults;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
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
import org.json.JSONArray;

/**
 * Query iTunes content of a set of media types, limited to a certain number.
 */
public class GetiTunesContentMethod
    implements ApiMethod<GetiTunesContentMethod.Params, iTunesContentResults> {

  private static final Class<?> TAG = GetiTunesContentMethod.class;

  public static final class Params implements Parcelable {
    /**
     * Sent as a decimal string in the limit parameter; no bounds are checked here.
     */
    final int limit;
    /**
     * Each entry is upper-cased before sending, so "song" and "SONG" produce the same request.
     */
    final String[] mediaTypes;

    public Params(int limit, String[] mediaTypes) {
      this.limit = limit;
      this.mediaTypes = mediaTypes;
    }

    /**
     * Reads in the order writeToParcel writes: the limit first, then the string array.
     */
    public Params(Parcel in) {
      limit = in.readInt();
      mediaTypes = in.createStringArray();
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
      dest.writeInt(limit);
      dest.writeStringArray(mediaTypes);
    }
  }

  private final GraphQLProtocolHelper protocolHelper;

  public static GetiTunesContentMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetiTunesContentMethod createInstance(InjectorLike injector) {
    return new GetiTunesContentMethod(
        GraphQLProtocolHelper.getInstance(injector));
  }

  @Override
  public final ApiRequest getRequest(Params params) {
    return buildRequest(params);
  }

  @Override
  public final iTunesContentResults getResponse(
      Params input,
      ApiResponse response) throws IOException {
    return parseResults(response);
  }

  @Inject
  public GetiTunesContentMethod(
      GraphQLProtocolHelper protocolHelper) {
    this.protocolHelper = protocolHelper;
  }

  /**
   * Example: Params(10, {"song", "album"}) yields limit=10 and media_types=["SONG","ALBUM"], with
   * the media types encoded as a JSON array string.
   */
  private static ApiRequest buildRequest(Params params) {
    List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
    urlParameters.add(
        new BasicNameValuePair("limit", String.valueOf(params.limit)));
    // If building the array throws, for instance on a null mediaTypes array or element, a warning
    // is logged and the request still goes out carrying only the limit parameter.
    try {
      JSONArray mediaTypesArray = new JSONArray();
      for (String mediaType : params.mediaTypes) {
        mediaTypesArray.put(mediaType.toUpperCase());
      }
      urlParameters.add(
          new BasicNameValuePair(
            "media_types",
            mediaTypesArray.toString()));
    } catch (Exception e) {
      BLog.warn(TAG, "Couldn't create media types array for iTunes request", e);
    }
    // Names the request and sets method, relative path and parameters; JSONPARSER is the response
    // type, matching parseResults, which reads through response.getJsonParser().
    return new ApiRequest(
        "GetItunesContent",
        "GET",
        "me/gift_itunes_top_content",
        urlParameters,
        ApiResponseType.JSONPARSER);
  }

  private static iTunesContentResults parseResults(ApiResponse response) throws IOException {
    return response.getJsonParser().readValueAs(iTunesContentResults.class);
  }
}
