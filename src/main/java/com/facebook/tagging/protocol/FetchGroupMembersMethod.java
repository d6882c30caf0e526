/*
 * A stateless ApiMethod. getRequest builds a GET on the group's members path with the query as q,
 * and getResponse turns the data array of the JSON reply into FacebookProfile objects, in the
 * order given.
 */
package com.facebook.tagging.protocol;

import com.facebook.common.util.JSONUtil;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.ipc.model.FacebookProfile;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a group's members by name.
 */
public class FetchGroupMembersMethod implements ApiMethod<FetchGroupMembersParams, List<FacebookProfile>> {
    private static final FetchGroupMembersMethod INSTANCE = new FetchGroupMembersMethod();

    public static FetchGroupMembersMethod getInstance() {
        return INSTANCE;
    }

    @Override
    public ApiRequest getRequest(FetchGroupMembersParams params) {
        // A group id of 123 gives the path "123/members".
        return new ApiRequest("fetchGroupMembers", "GET", params.getGroupId() + "/members",
                ImmutableList.of(new BasicNameValuePair("q", params.getQuery())), ApiResponseType.JSON);
    }

    @Override
    public List<FacebookProfile> getResponse(FetchGroupMembersParams params, ApiResponse response) throws Exception {
        List<FacebookProfile> members = new ArrayList<FacebookProfile>();
        // path("data") yields a missing node rather than null when data is absent, and iterating
        // that node yields nothing, so such a reply returns an empty list.
        for (JsonNode node : response.getJsonParser().<JsonNode>readValueAsTree().path("data")) {
            // asLong gives 0 for a missing or non-numeric id. get() returns null for an absent
            // name or picture field, and that null is what JSONUtil.getString receives.
            members.add(new FacebookProfile(node.path("id").asLong(), JSONUtil.getString(node.get("name")), JSONUtil.getString(node.get("picture"))));
        }
        return members;
    }
}
