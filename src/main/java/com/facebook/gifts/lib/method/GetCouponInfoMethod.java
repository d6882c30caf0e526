/*
 * Looks up one gift coupon by its id and returns it as a GraphQLGiftCoupon. The caller's String
 * plays no part in choosing the query, which is always the coupon-info query; it is used only as
 * the coupon_id variable. parseResponse likewise ignores the input and the ApiResponse and reads
 * only from the parser. getResponseType reports the fixed code 1, not the 2 used by the
 * parameterless category fetches in this package.
 */
package com.facebook.gifts.lib.method;

import com.facebook.graphql.model.GraphQLGiftCoupon;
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
 * Fetches the gift coupon for the given coupon_id.
 */
public class GetCouponInfoMethod
    extends AbstractPersistedGraphQlApiMethod<String, GraphQLGiftCoupon> {

  @Override
  public final IGraphQlQuery getGraphQlQuery(String ignored) {
    return buildQuery();
  }

  /**
   * The coupon id passes through unchanged; nothing here trims or validates it.
   */
  @Override
  public final GraphQlQueryParamSet getParams(String couponId) {
    return buildParams(couponId);
  }

  @Override
  public final GraphQLGiftCoupon parseResponse(
      String input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseCouponInfo(jp);
  }

  @Override
  public final int getResponseType(String input, ApiResponse response) {
    return 1;
  }

  public static GetCouponInfoMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetCouponInfoMethod createInstance(InjectorLike injector) {
    return new GetCouponInfoMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetCouponInfoMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * Produces a one-entry set keyed coupon_id, holding the id exactly as given.
   */
  private static GraphQlQueryParamSet buildParams(
      @Nullable String couponId) {
    return new GraphQlQueryParamSet.Builder()
        .add("coupon_id", couponId)
        .build();
  }

  private static IGraphQlQuery buildQuery() {
    return GiftGraphQlFragments.getCouponInfoQuery();
  }

  /**
   * Binding errors from Jackson reach the caller of parseResponse as IOException.
   */
  private static GraphQLGiftCoupon parseCouponInfo(JsonParser jp) throws IOException {
    return jp.readValueAs(GraphQLGiftCoupon.class);
  }
}
