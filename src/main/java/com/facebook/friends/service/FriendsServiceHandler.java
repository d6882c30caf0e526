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
  private final SendFriendRequestMethod sendFriendRequestMethod;
  private final CancelFriendRequestMethod cancelFriendRequestMethod;
  private final RemoveFriendMethod removeFriendMethod;
  private final RespondToFriendRequestMethod respondToFriendRequestMethod;
  private final FetchFriendRequestsMethod fetchFriendRequestsMethod;

  @Inject
  public FriendsServiceHandler(Provider<SingleMethodRunner> methodRunnerProvider,
      SendFriendRequestMethod sendFriendRequestMethod, CancelFriendRequestMethod cancelFriendRequestMethod,
      RemoveFriendMethod removeFriendMethod, RespondToFriendRequestMethod respondToFriendRequestMethod,
      FetchFriendRequestsMethod fetchFriendRequestsMethod) {
    this.methodRunnerProvider = methodRunnerProvider;
    this.sendFriendRequestMethod = sendFriendRequestMethod;
    this.cancelFriendRequestMethod = cancelFriendRequestMethod;
    this.removeFriendMethod = removeFriendMethod;
    this.respondToFriendRequestMethod = respondToFriendRequestMethod;
    this.fetchFriendRequestsMethod = fetchFriendRequestsMethod;
  }

  @Override
  public final OperationResult handleOperation(OperationParams params) {
    OperationType type = params.getType();
    if (SEND_FRIEND_REQUEST_TYPE.equals(type)) {
      return run(sendFriendRequestMethod, params);
    } else if (CANCEL_FRIEND_REQUEST_TYPE.equals(type)) {
      return run(cancelFriendRequestMethod, params);
    } else if (REMOVE_FRIEND_TYPE.equals(type)) {
      return run(removeFriendMethod, params);
    } else if (RESPOND_TO_FRIEND_REQUEST_TYPE.equals(type)) {
      return run(respondToFriendRequestMethod, params);
    } else if (FETCH_FRIEND_REQUESTS_TYPE.equals(type)) {
      return run(fetchFriendRequestsMethod, params);
    }
    throw new IllegalArgumentException("unknown operation type: " + type);
  }

  private <P extends Parcelable> OperationResult run(ApiMethod<P, ?> method, OperationParams params) {
    P methodParams = params.getBundle().getParcelable(PARAMS_KEY);
    return OperationResult.forSuccess((Parcelable) methodRunnerProvider.get().run(method, methodParams));
  }
}
