/*
 * Retrieves the product category list as a ProductCategories model; with no caller input, both the
 * query and its parameters are constant. The overrides hand AbstractPersistedGraphQlApiMethod the
 * product-categories query, a one-entry app_id parameter set, a parser that binds the response
 * JSON directly to the model, and the fixed response type 2. getInstance builds a new instance
 * from an InjectorLike, while @Inject lets the injection framework call the constructor itself.
 */
package com.facebook.gifts.lib.method;

import com.facebook.gifts.lib.content.model.ProductCategories;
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
 * Get all the product categories
 */
public class GetProductCategoriesMethod
    extends AbstractPersistedGraphQlApiMethod<Void, ProductCategories> {

  @Override
  public final IGraphQlQuery getGraphQlQuery(Void ignored) {
    return buildQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(Void ignored) {
    return buildParams();
  }

  @Override
  public final ProductCategories parseResponse(
      Void input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseProductCategories(jp);
  }

  @Override
  public final int getResponseType(Void input, ApiResponse response) {
    return 2;
  }

  public static GetProductCategoriesMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetProductCategoriesMethod createInstance(InjectorLike injector) {
    return new GetProductCategoriesMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetProductCategoriesMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * Same single app_id entry as the card-categories fetch, rebuilt on every call.
   */
  private static GraphQlQueryParamSet buildParams() {
    return new GraphQlQueryParamSet.Builder()
        .add("app_id", "YOUR_APP_ID")
        .build();
  }

  private static IGraphQlQuery buildQuery() {
    return GiftGraphQlFragments.getProductCategoriesQuery();
  }

  /**
   * The whole value at the parser's position is bound to ProductCategories; Jackson binding
   * failures reach the caller of parseResponse as IOException.
   */
  private static ProductCategories parseProductCategories(JsonParser jp) throws IOException {
    return jp.readValueAs(ProductCategories.class);
  }
}
