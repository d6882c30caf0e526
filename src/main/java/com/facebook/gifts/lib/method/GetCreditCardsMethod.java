/*
 * Describes a GraphQL request that takes no input, hence the Void type parameter, and returns the
 * sender's payment account with saved credit cards. The query and its empty variables are the same
 * every time, and parseResponse binds the reply to PersonalPaymentAccount. Instances come from
 * getInstance or the @Inject constructor.
 */
package com.facebook.gifts.lib.method;

import com.facebook.gifts.lib.content.model.PersonalPaymentAccount;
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
 * Fetches the sender's payment account with its saved credit cards.
 */
public class GetCreditCardsMethod
    extends AbstractPersistedGraphQlApiMethod<Void, PersonalPaymentAccount> {

  @Override
  public final IGraphQlQuery getGraphQlQuery(Void ignored) {
    return GiftGraphQlFragments.getCreditCardsQuery();
  }

  @Override
  public final GraphQlQueryParamSet getParams(Void params) {
    // The query needs no variables, so the shared empty set is returned and the Void input, null
    // in practice, is never read.
    return GraphQlQueryParamSet.EMPTY;
  }

  @Override
  public final PersonalPaymentAccount parseResponse(
      Void input,
      ApiResponse response,
      JsonParser jp) throws IOException {
    // Any parse failure leaves this method as IOException.
    return jp.readValueAs(PersonalPaymentAccount.class);
  }

  @Override
  public final int getResponseType(Void input, ApiResponse response) {
    // Returns 2 for every call, as GetCardFrontsMethod does.
    return 2;
  }

  /**
   * Builds a new instance on each call from the injector's two dependencies.
   */
  public static GetCreditCardsMethod getInstance(InjectorLike injector) {
    return new GetCreditCardsMethod(
        GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public GetCreditCardsMethod(
      GraphQLProtocolHelper protocolHelper,
      GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }
}
