/*
 * Describes one GraphQL request for the fronts of one card category. getParams turns a Params into
 * the three query variables, getGraphQlQuery gives the fixed query, and parseResponse binds the
 * reply to CardFronts. Params is Parcelable so the category, limit and image size can travel in a
 * Parcel. Instances come from getInstance with an injector or from the @Inject constructor, which
 * pass the same two dependencies to the base class.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.gifts.lib.content.model.CardFronts;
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
 * Fetches up to limit card fronts of a card category, with square images of imageSize.
 */
public class GetCardFrontsMethod
    extends AbstractPersistedGraphQlApiMethod<GetCardFrontsMethod.Params, CardFronts> {

  /**
   * The card category, how many fronts and their image size.
   */
  public static final class Params implements Parcelable {
    /**
     * Final and package-private, so getParams reads them directly and they stay fixed after
     * construction.
     */
    final String categoryId;
    final int limit;
    final int imageSize;

    public Params(String categoryId, int limit, int imageSize) {
      this.categoryId = categoryId;
      this.limit = limit;
      this.imageSize = imageSize;
    }

    /**
     * Reads in the order writeToParcel writes: categoryId, then limit, then imageSize.
     */
    private Params(Parcel in) {
      categoryId = in.readString();
      limit = in.readInt();
      imageSize = in.readInt();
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
      dest.writeString(categoryId);
      dest.writeInt(limit);
      dest.writeInt(imageSize);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(GetCardFrontsMethod.Params ignored) {
    // The query ignores its input; every request differs only in the variables that getParams
    // builds.
    return GiftGraphQlFragments.getCardFrontsQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(GetCardFrontsMethod.Params params) {
    // limit and imageSize are sent as decimal strings, so a limit of 12 and a size of 200 become
    // "12" and "200"; a single image_size serves as both sides of the square image.
    return new GraphQlQueryParamSet.Builder()
        .add("category_id", params.categoryId)
        .add("limit", String.valueOf(params.limit))
        .add("image_size", String.valueOf(params.imageSize))
        .build();
  }

  @Override
  public final CardFronts parseResponse(
      GetCardFrontsMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Binds the JSON at the parser's current position to CardFronts; a parse failure leaves this
    // method as IOException.
    return jp.readValueAs(CardFronts.class);
  }

  @Override
  public final int getResponseType(GetCardFrontsMethod.Params input, ApiResponse response) {
    // Returns 2 for every input and response, like GetCreditCardsMethod, while the other two
    // methods here return 1.
    return 2;
  }

  public static GetCardFrontsMethod getInstance(InjectorLike injector) {
    return new GetCardFrontsMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetCardFrontsMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
