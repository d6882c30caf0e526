/*
 * Fetches a mailing-addresses connection with a query that takes no variables, so getParams
 * returns the shared empty parameter set. The overrides give AbstractPersistedGraphQlApiMethod the
 * mailing-addresses query, those empty parameters, a parser binding the body to
 * GraphQLMailingAddressesConnection and the fixed response type 2; the Void input is never read.
 * Construction follows the same two routes as the other methods in this package: the @Inject
 * constructor, or getInstance with an InjectorLike.
 */
package com.facebook.gifts.lib.method;

import com.facebook.graphql.model.GraphQLMailingAddressesConnection;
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
 * Fetches the sender's mailing addresses.
 */
public class GetSenderMailingAddresses
    extends AbstractPersistedGraphQlApiMethod<Void, GraphQLMailingAddressesConnection> {

  @Override
  public final IGraphQlQuery getGraphQlQuery(Void ignored) {
    return buildQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(Void ignored) {
    return buildParams();
  }

  @Override
  public final GraphQLMailingAddressesConnection parseResponse(
      Void input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    return parseMailingAddresses(jp);
  }

  @Override
  public final int getResponseType(Void input, ApiResponse response) {
    return 2;
  }

  public static GetSenderMailingAddresses getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static GetSenderMailingAddresses createInstance(InjectorLike injector) {
    return new GetSenderMailingAddresses(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetSenderMailingAddresses(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  /**
   * Returns the shared EMPTY constant instead of building a new set, since the query declares no
   * variables.
   */
  private static GraphQlQueryParamSet buildParams() {
    return GraphQlQueryParamSet.EMPTY;
  }

  private static IGraphQlQuery buildQuery() {
    return GiftGraphQlFragments.getSenderMailingAddressesQuery();
  }

  /**
   * Jackson binding errors reach the caller of parseResponse as IOException.
   */
  private static GraphQLMailingAddressesConnection parseMailingAddresses(JsonParser jp)
      throws IOException {
    return jp.readValueAs(GraphQLMailingAddressesConnection.class);
  }
}
