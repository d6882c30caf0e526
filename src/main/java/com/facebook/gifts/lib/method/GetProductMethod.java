/*
 * Requests one gift product by id and binds the JSON answer to a GraphQLGiftProduct. The query
 * comes from GiftGraphQlFragments with the GiftProduct and GiftImage fragments. The
 * full_image_width and full_image_height placeholders in those fragments are filled from
 * Params.width and Params.height. Params crosses parcels with a fixed field order that its reading
 * constructor and writeToParcel must share.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.graphql.model.GraphQLGiftProduct;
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
 * Fetches one gift product, its image at the size given in Params.
 */
public class GetProductMethod
    extends AbstractPersistedGraphQlApiMethod<GetProductMethod.Params, GraphQLGiftProduct> {

  /**
   * The product and the size of its image.
   */
  public static final class Params implements Parcelable {
    final String productID;
    /**
     * These fill the size of the product's primary thumbnail in the GiftProduct fragment; for
     * example, 300 and 200 send "300" and "200" as full_image_width and full_image_height.
     */
    final int width;
    final int height;

    public Params(String productID, int width, int height) {
      this.productID = productID;
      this.width = width;
      this.height = height;
    }

    /**
     * Must read in the same order writeToParcel writes: id, then width, then height. Swapping the
     * two int reads would silently exchange the sizes.
     */
    private Params(Parcel in) {
      productID = in.readString();
      width = in.readInt();
      height = in.readInt();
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
      dest.writeString(productID);
      dest.writeInt(width);
      dest.writeInt(height);
    }
  }

  @Override
  public final IGraphQlQuery getGraphQlQuery(GetProductMethod.Params ignored) {
    // The query text is the same for every product; only the parameter set carries the id.
    return GiftGraphQlFragments.getProductQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(GetProductMethod.Params params) {
    return new GraphQlQueryParamSet.Builder()
        .add("product_id", params.productID)
        .add("full_image_width", String.valueOf(params.width))
        .add("full_image_height", String.valueOf(params.height))
        .build();
  }

  @Override
  public final GraphQLGiftProduct parseResponse(
      GetProductMethod.Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Binds the single product node straight from the parser; a malformed body surfaces as an
    // IOException.
    return jp.readValueAs(GraphQLGiftProduct.class);
  }

  @Override
  public final int getResponseType(GetProductMethod.Params input, ApiResponse response) {
    // Returns a constant, independent of the input and the response.
    return 1;
  }

  public static GetProductMethod getInstance(InjectorLike injector) {
    return new GetProductMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetProductMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
