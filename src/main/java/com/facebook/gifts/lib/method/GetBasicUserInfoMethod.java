/*
 * Describes one GraphQL request for a profile's name, gender and picture. Each override supplies
 * one part of it: getGraphQlQuery gives the fixed query, getParams turns a Params into the query
 * variables, parseResponse binds the reply to a GraphQLCatchallNode, and getResponseType returns a
 * constant. Params is Parcelable so a request's input can travel in a Parcel. Instances come
 * either from getInstance with an injector or from the @Inject constructor, and both pass the same
 * two dependencies to the base class.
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

import javax.inject.Inject;

/**
 * Fetches a profile's name, gender and picture, the picture at the size given in Params.
 */
public class GetBasicUserInfoMethod
    extends AbstractPersistedGraphQlApiMethod<GetBasicUserInfoMethod.Params, GraphQLCatchallNode> {

  /**
   * The profile and the size of its picture.
   */
  public static final class Params implements Parcelable {
    /**
     * Package-private and final, so getParams in this class reads them directly and they cannot
     * change after construction.
     */
    final String profileId;
    final int imageWidth;
    final int imageHeight;

    public Params(String profileId, int imageWidth, int imageHeight) {
      this.profileId = profileId;
      this.imageWidth = imageWidth;
      this.imageHeight = imageHeight;
    }

    /**
     * Reads in the order writeToParcel writes: profileId, then imageWidth, then imageHeight.
     */
    private Params(Parcel in) {
      profileId = in.readString();
      imageWidth = in.readInt();
      imageHeight = in.readInt();
    }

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

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(profileId);
      dest.writeInt(imageWidth);
      dest.writeInt(imageHeight);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(GetBasicUserInfoMethod.Params ignored) {
    // The query is the same for every input; only the variables from getParams change between
    // calls.
    return GiftGraphQlFragments.getBasicUserInfoQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(GetBasicUserInfoMethod.Params params) {
    // Width and height are sent as decimal strings, so 120 by 90 becomes "120" and "90"; profileId
    // is passed unchanged.
    return new GraphQlQueryParamSet.Builder()
        .add("profile_id", params.profileId)
        .add("image_width", String.valueOf(params.imageWidth))
        .add("image_height", String.valueOf(params.imageHeight))
        .build();
  }

  @Override
  public final GraphQLCatchallNode parseResponse(
      GetBasicUserInfoMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Binds the JSON at the parser's current position to one node; a parse failure leaves this
    // method as IOException.
    return jp.readValueAs(GraphQLCatchallNode.class);
  }

  @Override
  public final int getResponseType(GetBasicUserInfoMethod.Params input, ApiResponse response) {
    // Returns 1 for every input and response, as GetOrderTotalsMethod does, while
    // GetCardFrontsMethod and GetCreditCardsMethod return 2.
    return 1;
  }

  public static GetBasicUserInfoMethod getInstance(InjectorLike injector) {
    return new GetBasicUserInfoMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetBasicUserInfoMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
