/*
 * Builds one GraphQL query that reads both the viewer's friend requests and the
 * people-you-may-know connection, with itemsToFetch bound to the items_to_fetch placeholder in
 * each. It then parses the reply tree into a FetchFriendRequestsResult stamped as fresh from the
 * server. Both connections share the FriendingPerson fragment, so FriendingPerson.fromJson must
 * stay in step with that fragment's field list.
 */
package com.facebook.friends.protocol;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.friends.model.FriendingPerson;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;
import com.facebook.http.protocol.ApiResponse;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.inject.Inject;

/**
 * GraphQL method for the friend requests screen: the viewer's pending requests and people the
 * viewer may know, the first itemsToFetch of each.
 */
public class FetchFriendRequestsMethod
    extends AbstractPersistedGraphQlApiMethod<FetchFriendRequestsParams, FetchFriendRequestsResult> {

  @Inject
  public FetchFriendRequestsMethod(GraphQLProtocolHelper protocolHelper, GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  @Override
  protected final IGraphQlQuery getGraphQlQuery(FetchFriendRequestsParams params) {
    // The same <items_to_fetch> value limits both lists, so 10 asks for up to ten requests and up
    // to ten suggestions. Only friend_requests also asks for count, the total pending.
    return new GraphQlQueryString("FriendRequestsQuery",
        "Query FriendRequestsQuery {viewer(){friend_requests.first(<items_to_fetch>){count,nodes{@FriendingPerson}},"
            + "people_you_may_know.first(<items_to_fetch>){nodes{@FriendingPerson}}}}",
        null, null, new GraphQlFragmentString[] {new GraphQlFragmentString("FriendingPerson",
            "QueryFragment FriendingPerson : User {id,name,profile_picture{uri}}")});
  }

  @Override
  protected final GraphQlQueryParamSet getParams(FetchFriendRequestsParams params) {
    // The limit is sent as its decimal string.
    return new GraphQlQueryParamSet.Builder().add("items_to_fetch", String.valueOf(params.itemsToFetch)).build();
  }

  @Override
  protected final Object parseResponse(FetchFriendRequestsParams params, ApiResponse response, JsonParser p)
      throws IOException {
    // readValueAsTree returns null when the parser has no more content, so an empty body becomes
    // an IOException rather than a result with empty lists.
    JsonNode viewer = p.readValueAsTree();
    if (viewer == null) {
      throw new IOException("Invalid JSON result");
    }
    JsonNode requests = viewer.path("friend_requests");
    // A missing friend_requests gives count 0 and an empty list, because path() yields a missing
    // node rather than null.
    return new FetchFriendRequestsResult(DataFreshnessResult.FROM_SERVER, System.currentTimeMillis(),
        requests.path("count").asInt(), people(requests), people(viewer.path("people_you_may_know")));
  }

  /**
   * Iterating a missing nodes field yields no elements, so an absent connection gives an empty
   * list rather than an error.
   */
  private static ImmutableList<FriendingPerson> people(JsonNode connection) {
    ImmutableList.Builder<FriendingPerson> people = ImmutableList.builder();
    for (JsonNode node : connection.path("nodes")) {
      people.add(FriendingPerson.fromJson(node));
    }
    return people.build();
  }
}
