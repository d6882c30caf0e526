/*
 * Builds a POST ApiRequest to me/friends from SendFriendRequestMethod$Params and checks the reply.
 * getRequest always sends uid, hf and format, and adds pl and ref only when the matching optional
 * field is set. getResponse calls checkResponse and returns null.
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

public class SendFriendRequestMethod implements ApiMethod<SendFriendRequestMethod$Params, Void> {

  private static SendFriendRequestMethod createInstance() {
    return new SendFriendRequestMethod();
  }

  public static SendFriendRequestMethod getInstance() {
    // Each call makes a new instance.
    return createInstance();
  }

  @Inject
  public SendFriendRequestMethod() {
  }

  @Override
  public final ApiRequest getRequest(SendFriendRequestMethod$Params params) {
    List<NameValuePair> parameters = Lists.newArrayList();
    parameters.add(new BasicNameValuePair("uid", String.valueOf(params.userId)));
    parameters.add(new BasicNameValuePair("hf", params.howFound.value));

    // Unset optional fields are left out of the request rather than sent empty. With neither field
    // set, the list is uid, hf, format.
    if (params.location != null) {
      parameters.add(new BasicNameValuePair("pl", params.location.value));
    }

    if (params.makeRef != null) {
      parameters.add(new BasicNameValuePair("ref", params.makeRef.value));
    }

    // format=json is always appended last, after any optional pairs.
    parameters.add(new BasicNameValuePair("format", "json"));

    return new ApiRequest(
        "sendFriendRequest",
        HttpPost.METHOD_NAME,
        "me/friends",
        parameters,
        ApiResponseType.JSON);
  }

  @Override
  public final Void getResponse(SendFriendRequestMethod$Params params, ApiResponse response) {
    response.checkResponse();
    return null;
  }
}
