/*
 * Starts each friending action as a service operation. Every public method builds a Parcelable
 * params object and passes it with its operation type to start, which wraps it in a Bundle and
 * returns the started operation's future. fetchFriendRequests also maps that result to its data.
 */
package com.facebook.friends;

import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.friends.constants.FriendRequestCancelRef;
import com.facebook.friends.constants.FriendRequestHowFound;
import com.facebook.friends.constants.FriendRequestMakeRef;
import com.facebook.friends.constants.FriendRequestResponse;
import com.facebook.friends.constants.FriendRequestResponseRef;
import com.facebook.friends.constants.PeopleYouMayKnowLocation;
import com.facebook.friends.constants.RemoveFriendRef;
import com.facebook.friends.protocol.CancelFriendRequestMethod$Params;
import com.facebook.friends.protocol.FetchFriendRequestsParams;
import com.facebook.friends.protocol.FetchFriendRequestsResult;
import com.facebook.friends.protocol.RemoveFriendMethod$Params;
import com.facebook.friends.protocol.RespondToFriendRequestMethod$Params;
import com.facebook.friends.protocol.SendFriendRequestMethod$Params;
import com.facebook.friends.service.FriendsServiceHandler;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * The viewer's friending actions, each run in the background as a service operation. The futures
 * fail with a ServiceException.
 */
public class FriendingClient {
  /**
   * This is the only dependency. Each call creates and starts a new operation, so the client keeps
   * no per-request state.
   */
  private final BlueServiceOperationFactory operationFactory;

  @Inject
  public FriendingClient(BlueServiceOperationFactory operationFactory) {
    this.operationFactory = operationFactory;
  }

  public ListenableFuture<OperationResult> sendFriendRequest(long userId, FriendRequestHowFound howFound,
      @Nullable PeopleYouMayKnowLocation location, @Nullable FriendRequestMakeRef makeRef) {
    // location and makeRef may be null and are passed to the params unchanged.
    return start(FriendsServiceHandler.SEND_FRIEND_REQUEST_TYPE,
        new SendFriendRequestMethod$Params(userId, howFound, location, makeRef));
  }

  public ListenableFuture<OperationResult> cancelFriendRequest(long userId, FriendRequestCancelRef ref) {
    return start(FriendsServiceHandler.CANCEL_FRIEND_REQUEST_TYPE, new CancelFriendRequestMethod$Params(userId, ref));
  }

  public ListenableFuture<OperationResult> removeFriend(long userId, RemoveFriendRef ref) {
    return start(FriendsServiceHandler.REMOVE_FRIEND_TYPE, new RemoveFriendMethod$Params(userId, ref));
  }

  public ListenableFuture<OperationResult> respondToFriendRequest(long userId, FriendRequestResponse response,
      FriendRequestResponseRef ref) {
    // The params constructor takes the response first and the user id second.
    return start(FriendsServiceHandler.RESPOND_TO_FRIEND_REQUEST_TYPE,
        new RespondToFriendRequestMethod$Params(response, userId, ref));
  }

  /** The viewer's pending friend requests and people the viewer may know, up to itemsToFetch each. */
  public ListenableFuture<FetchFriendRequestsResult> fetchFriendRequests(int itemsToFetch) {
    // Maps the OperationResult to its result data on the thread that completes the operation,
    // because of directExecutor. If the operation fails, the returned future fails with the same
    // cause and the mapping is never run.
    return Futures.transform(start(FriendsServiceHandler.FETCH_FRIEND_REQUESTS_TYPE,
        new FetchFriendRequestsParams(itemsToFetch)), OperationResult::getResultData, MoreExecutors.directExecutor());
  }

  /**
   * Each operation gets a new Bundle holding only the params, under
   * FriendsServiceHandler.PARAMS_KEY. start() both creates and launches the operation, so nothing
   * runs before this call.
   */
  private ListenableFuture<OperationResult> start(OperationType type, Parcelable params) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(FriendsServiceHandler.PARAMS_KEY, params);
    return operationFactory.newOperation(type, bundle).start();
  }
}
