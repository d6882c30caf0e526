/*
 * Maps CancelFriendRequestMethod$Params to an ApiRequest and checks the reply;
 * FriendsServiceHandler runs it for the cancel operation type.
 */
package com.facebook.friends.protocol;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.message.BasicNameValuePair;

/**
 * Withdraws a friend request the viewer sent, with a DELETE to me/friends: the same edge that
 * SendFriendRequestMethod made. No result value.
 */
public class CancelFriendRequestMethod implements ApiMethod<CancelFriendRequestMethod$Params, Void> {

  @Inject
  public CancelFriendRequestMethod() {
  }

  @Override
  public final ApiRequest getRequest(CancelFriendRequestMethod$Params params) {
    List<NameValuePair> parameters = Lists.newArrayList();
    // uid is the decimal user id, so 42 becomes "42". ref sends the enum's server value, not its
    // constant name.
    parameters.add(new BasicNameValuePair("uid", String.valueOf(params.userId)));
    parameters.add(new BasicNameValuePair("ref", params.ref.value));
    parameters.add(new BasicNameValuePair("format", "json"));

    // The first argument names the request, and the reply is read as JSON to match format=json.
    return new ApiRequest(
        "cancelFriendRequest",
        HttpDelete.METHOD_NAME,
        "me/friends",
        parameters,
        ApiResponseType.JSON);
  }

  @Override
  public final Void getResponse(CancelFriendRequestMethod$Params params, ApiResponse response) {
    // Only checkResponse is called on the reply. No body field is read, and the method always
    // returns null.
    response.checkResponse();
    return null;
  }
}
