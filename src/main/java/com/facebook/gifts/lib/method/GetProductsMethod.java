/*
 * Fetches one page of products and returns it as a Products model. A Params pairs a
 * ProductsQueryCompanion with an optional end cursor for paging; the companion holds image size,
 * page size, render modes and optional recipient, category and exchange SKU. buildQuery chooses
 * the plain products query when there is no category id and the by-category query otherwise.
 * buildParams flattens companion and cursor into GraphQL variables, filling defaults for missing
 * values, and Params is Parcelable so a request can survive being written to a Parcel.
 */
package com.facebook.gifts.lib.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.debug.log.BLog;
import com.facebook.gifts.lib.content.graphql.ProductsQueryHelper.ProductsQueryCompanion;
import com.facebook.gifts.lib.content.model.Products;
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

/**
 * Given a query specified by ProductsQueryCompanion and an optional end
 * cursor, fetches a page of up to num_products products.
 */
public class GetProductsMethod
    extends AbstractPersistedGraphQlApiMethod<GetProductsMethod.Params, Products> {

  private static final Class<?> TAG = GetProductsMethod.class;

  @Override
  public final IGraphQlQuery getGraphQlQuery(Params params) {
    return buildQuery(params);
  }

  @Override
  public final GraphQlQueryParamSet getParams(Params params) {
    return buildParams(params);
  }

  @Override
  public final Products parseResponse(
      Params input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseProducts(jp);
  }

  @Override
  public final int getResponseType(Params input, ApiResponse response) {
    return 2;
  }

  public static GetProductsMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetProductsMethod createInstance(InjectorLike injector) {
    return new GetProductsMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  /**
   * The one-argument constructor leaves endCursor null, which buildParams then sends as an empty
   * end_cursor.
   */
  public static final class Params implements Parcelable {
    final ProductsQueryCompanion companion;
    final String endCursor;

    public Params(ProductsQueryCompanion companion, String endCursor) {
      this.endCursor = endCursor;
      this.companion = companion;
    }

    public Params(ProductsQueryCompanion companion) {
      this(companion, null);
    }

    /**
     * Must mirror writeToParcel: cursor string first, then the companion; the companion's class
     * loader is passed so its Parcelable creator can be located.
     */
    public Params(Parcel in) {
      endCursor = in.readString();
      companion = in.readParcelable(ProductsQueryCompanion.class.getClassLoader());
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
      dest.writeString(endCursor);
      dest.writeParcelable(companion, flags);
    }
  }

  @Inject
  public GetProductsMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * Example: a companion with no recipient, category or exchange SKU, plus a null cursor, yields
   * recipient_id "", category_id "YOUR_APP_ID", end_cursor "" and no exchangeable_with_sku_id,
   * alongside image size, num_products and render_modes.
   */
  private static GraphQlQueryParamSet buildParams(@Nullable Params params) {
    GraphQlQueryParamSet.Builder builder = new GraphQlQueryParamSet.Builder()
        .add("full_image_width", String.valueOf(params.companion.getFullImageWidth()))
        .add("full_image_height", String.valueOf(params.companion.getFullImageHeight()))
        .add("num_products", String.valueOf(params.companion.getNumProducts()))
        .add("render_modes", params.companion.getRenderModes());
    if (params.companion.getRecipientId() != null) {
      builder.add("recipient_id", params.companion.getRecipientId());
    } else {
      builder.add("recipient_id", "");
    }
    if (params.companion.getCategoryId() != null) {
      builder.add("category_id", params.companion.getCategoryId());
    } else {
      builder.add("category_id", "YOUR_APP_ID");
    }
    if (params.endCursor != null) {
      builder.add("end_cursor", params.endCursor);
    } else {
      builder.add("end_cursor", "");
    }
    // Unlike the other optional values, a missing exchange SKU adds no entry at all rather than a
    // default.
    if (params.companion.getExchangeableWithSkuId() != null) {
      builder.add("exchangeable_with_sku_id", params.companion.getExchangeableWithSkuId());
    }
    return builder.build();
  }

  /**
   * The category id decides the query: null selects getProductsQuery, anything else
   * getProductsByCategoryQuery. The same null test in buildParams supplies the default category_id
   * only in the first case.
   */
  private static IGraphQlQuery buildQuery(Params params) {
    BLog.debug(
      TAG,
      "getGraphQlQuery: " +
      params.companion.getCategoryId() + ", " +
      params.endCursor);
    return params.companion.getCategoryId() == null ?
        GiftGraphQlFragments.getProductsQuery() :
        GiftGraphQlFragments.getProductsByCategoryQuery();
  }

  private static Products parseProducts(JsonParser jp) throws IOException {
    return jp.readValueAs(Products.class);
  }
}
