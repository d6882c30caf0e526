/*
 * Turns a GraphQL call into a CardCategories model and needs no caller input, which is why the
 * input type is Void. The overrides give AbstractPersistedGraphQlApiMethod four things: the
 * card-categories query from GiftGraphQlFragments, a parameter set holding only app_id, a
 * Jackson-based parser and the fixed response type 2. Instances come either from the injection
 * constructor or from getInstance, which gets the protocol helper and the persisted-query switch
 * from an InjectorLike.
 */
package com.facebook.gifts.lib.method;

import com.facebook.gifts.lib.content.model.CardCategories;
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
 * Fetches the card categories.
 */
public class GetCardCategoriesMethod
    extends AbstractPersistedGraphQlApiMethod<Void, CardCategories> {

  @Override
  public final IGraphQlQuery getGraphQlQuery(Void ignored) {
    return buildQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(Void ignored) {
    return buildParams();
  }

  @Override
  public final CardCategories parseResponse(
      Void input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseCardCategories(jp);
  }

  @Override
  public final int getResponseType(Void input, ApiResponse response) {
    return 2;
  }

  /**
   * Entry point without injection; each call builds a new instance rather than returning a shared
   * one.
   */
  public static GetCardCategoriesMethod getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetCardCategoriesMethod createInstance(InjectorLike injector) {
    return new GetCardCategoriesMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetCardCategoriesMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * Built fresh on every call, yet its content never changes between requests.
   */
  private static GraphQlQueryParamSet buildParams() {
    return new GraphQlQueryParamSet.Builder()
        .add("app_id", "YOUR_APP_ID")
        .build();
  }

  private static IGraphQlQuery buildQuery() {
    return GiftGraphQlFragments.getCardCategoriesQuery();
  }

  /**
   * Binds the JSON at the parser's position straight to CardCategories; a shape mismatch surfaces
   * as the IOException declared here.
   */
  private static CardCategories parseCardCategories(JsonParser jp) throws IOException {
    return jp.readValueAs(CardCategories.class);
  }
}
