/*
 * Fetches the viewer's nearby friends over GraphQL and turns the reply into a
 * FetchFriendsNearbyResult. getGraphQlQuery supplies query text with a <first> placeholder, and
 * getParams fills that placeholder from FetchFriendsNearbyParams.first. parseResponse reads the
 * connection object into a category list, an item list and three paging flags. The hooks override
 * AbstractPersistedGraphQlApiMethod and keep no state between calls, so one instance can serve
 * many requests.
 */
package com.facebook.friendsnearby.server;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLModels.CategoryModel;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLModels.FriendsNearbyItemModel;
import com.facebook.graphql.protocol.AbstractPersistedGraphQlApiMethod;
import com.facebook.graphql.protocol.GraphQLProtocolHelper;
import com.facebook.graphql.protocol.GraphQlDisablePersistedQuery;
import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.graphql.querybuilder.base.GraphQlFragmentString;
import com.facebook.graphql.querybuilder.base.GraphQlQueryString;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.inject.Inject;

/**
 * GraphQL method for the viewer's nearby friends, with their categories and paging flags.
 */
public class FetchFriendsNearbyMethod
    extends AbstractPersistedGraphQlApiMethod<FetchFriendsNearbyParams, FetchFriendsNearbyResult> {

  public static FetchFriendsNearbyMethod getInstance(InjectorLike injector) {
    return new FetchFriendsNearbyMethod(GraphQLProtocolHelper.getInstance(injector),
        GraphQlDisablePersistedQuery.getInstance(injector));
  }

  @Inject
  public FetchFriendsNearbyMethod(GraphQLProtocolHelper protocolHelper, GraphQlDisablePersistedQuery disablePersistedQuery) {
    super(protocolHelper, disablePersistedQuery);
  }

  @Override
  protected final IGraphQlQuery getGraphQlQuery(FetchFriendsNearbyParams params) {
    // The <first> placeholder must keep the same name that getParams binds. Each node is expanded
    // through the FriendsNearbyItem fragment that is passed alongside the query.
    return new GraphQlQueryString("FriendsNearbyQuery",
        "Query FriendsNearbyQuery {viewer(){friends_nearby.first(<first>){categories{name},nodes{@FriendsNearbyItem},"
            + "can_load_more,has_new_items,is_fully_loaded}}}",
        null, null, new GraphQlFragmentString[] {new GraphQlFragmentString("FriendsNearbyItem",
            "QueryFragment FriendsNearbyItem : FriendsNearbyItem {category{name},node{id,name,profile_picture{uri},"
                + "can_viewer_poke,can_viewer_message},nearby_context{text},meta_context{text}}")});
  }

  @Override
  protected final GraphQlQueryParamSet getParams(FetchFriendsNearbyParams params) {
    // Binds first as its decimal string; for example, first = 20 gives "20", so the query asks for
    // friends_nearby.first(20).
    return new GraphQlQueryParamSet.Builder().add("first", String.valueOf(params.first)).build();
  }

  /** The connection sits at viewer.friends_nearby. */
  @Override
  protected final int getResponseType(FetchFriendsNearbyParams params, ApiResponse response) {
    return 2;
  }

  @Override
  protected final Object parseResponse(FetchFriendsNearbyParams params, ApiResponse response, JsonParser p)
      throws IOException {
    // The tree is read from wherever the parser stands, and the lookups below go straight to
    // categories and nodes, so the parser must already be at the connection object. A null tree is
    // rejected as an IOException.
    JsonNode connection = p.readValueAsTree();
    if (connection == null) {
      throw new IOException("Invalid JSON result");
    }
    ImmutableList.Builder<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyCategory> categories = ImmutableList.builder();
    // path() never returns null. A missing field gives a missing node that iterates over nothing,
    // so an absent list becomes an empty one, and a missing name reads as an empty string.
    for (JsonNode category : connection.path("categories")) {
      categories.add(new CategoryModel(category.path("name").asText()));
    }
    ImmutableList.Builder<FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem> items = ImmutableList.builder();
    for (JsonNode item : connection.path("nodes")) {
      items.add(FriendsNearbyItemModel.fromJson(item));
    }
    // Missing flags read as false through asBoolean. The timestamp is the device clock at parse
    // time, not a server time.
    return new FetchFriendsNearbyResult(DataFreshnessResult.FROM_SERVER, connection.path("can_load_more").asBoolean(),
        connection.path("has_new_items").asBoolean(), connection.path("is_fully_loaded").asBoolean(),
        System.currentTimeMillis(), categories.build(), items.build());
  }
}
