/*
 * Builds a POST ApiRequest to method/facebook.friends.confirm from
 * RespondToFriendRequestMethod$Params and checks the reply. getRequest maps the params into form
 * pairs. getResponse only calls checkResponse and returns null, so a failure can only show up
 * through that call, not through a returned value.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class RespondToFriendRequestMethod implements ApiMethod<RespondToFriendRequestMethod$Params, Void> {

  private static RespondToFriendRequestMethod createInstance() {
    return new RespondToFriendRequestMethod();
  }

  public static RespondToFriendRequestMethod getInstance() {
    // Returns a fresh instance on every call.
    return createInstance();
  }

  @Inject
  public RespondToFriendRequestMethod() {
  }

  @Override
  public final ApiRequest getRequest(RespondToFriendRequestMethod$Params params) {
    List<NameValuePair> parameters = Lists.newArrayList();
    parameters.add(new BasicNameValuePair("uid", String.valueOf(params.userId)));
    // The chosen response is sent as the confirm parameter, using the enum's value string. For
    // example, user id 42 yields the pairs uid=42, confirm, ref and format=json, in that order.
    parameters.add(new BasicNameValuePair("confirm", params.response.value));
    parameters.add(new BasicNameValuePair("ref", params.ref.value));
    parameters.add(new BasicNameValuePair("format", "json"));

    return new ApiRequest(
        "respondToFriendRequest",
        HttpPost.METHOD_NAME,
        "method/facebook.friends.confirm",
        parameters,
        ApiResponseType.JSON);
  }

  @Override
  public final Void getResponse(RespondToFriendRequestMethod$Params params, ApiResponse response) {
    response.checkResponse();
    return null;
  }
}
