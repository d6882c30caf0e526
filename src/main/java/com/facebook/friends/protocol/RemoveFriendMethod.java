/*
 * Turns RemoveFriendMethod$Params into an HTTP DELETE ApiRequest on the me/friends path and
 * handles the reply. getRequest builds form pairs from the user id and ref. getResponse only
 * validates the reply through checkResponse and returns null, because the call produces no value.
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

public class RemoveFriendMethod implements ApiMethod<RemoveFriendMethod$Params, Void> {

  private static RemoveFriendMethod createInstance() {
    return new RemoveFriendMethod();
  }

  public static RemoveFriendMethod getInstance() {
    // Each call returns a new instance, since createInstance caches nothing.
    return createInstance();
  }

  @Inject
  public RemoveFriendMethod() {
  }

  @Override
  public final ApiRequest getRequest(RemoveFriendMethod$Params params) {
    List<NameValuePair> parameters = Lists.newArrayList();
    parameters.add(new BasicNameValuePair("uid", String.valueOf(params.userId)));
    // The ref is sent as the enum's value field, not as the name() used in the Parcel form.
    parameters.add(new BasicNameValuePair("ref", params.ref.value));
    parameters.add(new BasicNameValuePair("format", "json"));

    return new ApiRequest(
        "removeFriend",
        HttpDelete.METHOD_NAME,
        "me/friends",
        parameters,
        ApiResponseType.JSON);
  }

  @Override
  public final Void getResponse(RemoveFriendMethod$Params params, ApiResponse response) {
    response.checkResponse();
    return null;
  }
}
