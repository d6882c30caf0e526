/*
 * Routes each friending operation to its API method through a map keyed by operation type.
 * handleOperation looks up the method and takes the Parcelable params from the operation's bundle
 * under PARAMS_KEY. It runs them with a SingleMethodRunner from the provider and wraps the return
 * value as a successful OperationResult. The map never changes after construction.
 */
package com.facebook.friends.service;

import android.os.Parcelable;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.friends.protocol.CancelFriendRequestMethod;
import com.facebook.friends.protocol.FetchFriendRequestsMethod;
import com.facebook.friends.protocol.RemoveFriendMethod;
import com.facebook.friends.protocol.RespondToFriendRequestMethod;
import com.facebook.friends.protocol.SendFriendRequestMethod;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.SingleMethodRunner;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Serves the friending operations by running their API methods against the server. Each takes
 * its method's params under PARAMS_KEY.
 */
@Singleton
public class FriendsServiceHandler implements BlueServiceHandler {
  public static final OperationType SEND_FRIEND_REQUEST_TYPE = new OperationType("friending_send_request");
  public static final OperationType CANCEL_FRIEND_REQUEST_TYPE = new OperationType("friending_cancel_request");
  public static final OperationType REMOVE_FRIEND_TYPE = new OperationType("friending_remove_friend");
  public static final OperationType RESPOND_TO_FRIEND_REQUEST_TYPE = new OperationType("friending_respond_to_request");
  public static final OperationType FETCH_FRIEND_REQUESTS_TYPE = new OperationType("friending_fetch_requests");
  public static final String PARAMS_KEY = "friendingParams";

  private final Provider<SingleMethodRunner> methodRunnerProvider;
  /**
   * The map cannot check that a bundle's params match a method's params type, so the caller must
   * store the type that method expects under PARAMS_KEY.
   */
  private final ImmutableMap<OperationType, ApiMethod<Parcelable, ?>> methods;

  @Inject
  @SuppressWarnings({"unchecked", "rawtypes"})
  public FriendsServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
      SendFriendRequestMethod sendFriendRequestMethod, CancelFriendRequestMethod cancelFriendRequestMethod,
      RemoveFriendMethod removeFriendMethod, RespondToFriendRequestMethod respondToFriendRequestMethod,
      FetchFriendRequestsMethod fetchFriendRequestsMethod) {
    this.methodRunnerProvider = methodRunnerProvider;
    // The raw cast lets methods with different params types share the map's Parcelable type.
    // ImmutableMap.of also rejects duplicate keys, so each type maps to exactly one method.
    this.methods = (ImmutableMap) ImmutableMap.of(SEND_FRIEND_REQUEST_TYPE, sendFriendRequestMethod,
        CANCEL_FRIEND_REQUEST_TYPE, cancelFriendRequestMethod, REMOVE_FRIEND_TYPE, removeFriendMethod,
        RESPOND_TO_FRIEND_REQUEST_TYPE, respondToFriendRequestMethod, FETCH_FRIEND_REQUESTS_TYPE, fetchFriendRequestsMethod);
  }

  @Override
  public final OperationResult handleOperation(OperationParams params) {
    ApiMethod<Parcelable, ?> method = methods.get(params.getType());
    if (method == null) {
      // An operation type missing from the map fails here, for example one registered in
      // FriendsModule but not added to the map.
      throw new IllegalArgumentException("unknown operation type: " + params.getType());
    }
    Parcelable methodParams = params.getBundle().getParcelable(PARAMS_KEY);
    // The runner is fetched from the provider on every call. The method's return value is cast to
    // Parcelable; cancel returns null, so its OperationResult carries null.
    return OperationResult.forSuccess((Parcelable) methodRunnerProvider.get().run(method, methodParams));
  }
}
