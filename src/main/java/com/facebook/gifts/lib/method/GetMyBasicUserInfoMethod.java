/*
 * Requests user information through a fixed GraphQL query whose only variables are an image width
 * and height, and returns the result as a loosely typed GraphQLCatchallNode. Params carries the
 * two dimensions and is Parcelable, so a request can be written to a Parcel and rebuilt from it.
 * Only getParams reads the Params; query selection and parsing ignore it. Construction follows the
 * usual pattern here: the @Inject constructor, or getInstance pulling both collaborators from an
 * InjectorLike.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLCatchallNode;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class GetMyBasicUserInfoMethod
    extends AbstractPersistedGraphQlApiMethod<GetMyBasicUserInfoMethod.Params, GraphQLCatchallNode> {

  /**
   * Simple params class to define the size our image needs to be
   */
  public static final class Params implements Parcelable {
    /**
     * Both dimensions go into the query as decimal strings with no range check, so zero or
     * negative values are sent as they are.
     */
    final int imageWidth, imageHeight;
    /**
     * Required by Parcelable; it rebuilds each Params through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Params> CREATOR =
        new Parcelable.Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
    };

    public Params(int imageWidth, int imageHeight) {
      this.imageWidth = imageWidth;
      this.imageHeight = imageHeight;
    }

    /**
     * Reads in the same order writeToParcel writes, width then height; changing one order without
     * the other would silently swap the dimensions.
     */
    private Params(Parcel in) {
      imageWidth = in.readInt();
      imageHeight = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(imageWidth);
      dest.writeInt(imageHeight);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(Params ignored) {
    return buildQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(Params params) {
    return buildParams(params);
  }

  @Override
  public final GraphQLCatchallNode parseResponse(
      Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseUserInfo(jp);
  }

  @Override
  public final int getResponseType(Params input, ApiResponse response) {
    return 1;
  }

  public static GetMyBasicUserInfoMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetMyBasicUserInfoMethod createInstance(InjectorLike injector) {
    return new GetMyBasicUserInfoMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetMyBasicUserInfoMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * For example, Params(200, 150) becomes image_width "200" and image_height "150".
   */
  private static GraphQlQueryParamSet buildParams(@Nullable Params params) {
    return new GraphQlQueryParamSet.Builder()
        .add("image_width", String.valueOf(params.imageWidth))
        .add("image_height", String.valueOf(params.imageHeight))
        .build();
  }

  private static IGraphQlQuery buildQuery() {
    return GiftGraphQlFragments.getMyBasicUserInfoQuery();
  }

  private static GraphQLCatchallNode parseUserInfo(JsonParser jp) throws IOException {
    return jp.readValueAs(GraphQLCatchallNode.class);
  }
}
