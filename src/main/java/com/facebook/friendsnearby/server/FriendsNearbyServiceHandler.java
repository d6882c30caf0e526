/*
 * Runs the Friends Nearby fetch as a service operation. handleOperation dispatches on the
 * operation type. The fetch path takes FetchFriendsNearbyParams from the operation bundle, runs
 * FetchFriendsNearbyMethod through a SingleMethodRunner and wraps its result as a successful
 * OperationResult.
 */
package com.facebook.friendsnearby.server;

import android.os.Parcelable;

import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.http.protocol.SingleMethodRunner;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class FriendsNearbyServiceHandler implements BlueServiceHandler {
  public static final OperationType FETCH_FRIENDS_NEARBY_TYPE =
      new OperationType("fetch_friends_nearby");

  private final Provider<SingleMethodRunner> methodRunnerProvider;
  private final FetchFriendsNearbyMethod fetchMethod;

  @Inject
  public FriendsNearbyServiceHandler(
      Provider<SingleMethodRunner> methodRunnerProvider, FetchFriendsNearbyMethod fetchMethod) {
    this.methodRunnerProvider = methodRunnerProvider;
    this.fetchMethod = fetchMethod;
  }

  @Override
  public final OperationResult handleOperation(OperationParams params) {
    OperationType type = params.getType();
    // Only the fetch_friends_nearby type is handled; any other type is rejected with
    // IllegalArgumentException.
    if (FETCH_FRIENDS_NEARBY_TYPE.equals(type)) {
      return fetchFriendsNearby(params);
    } else {
      throw new IllegalArgumentException("unknown operation type: " + type);
    }
  }

  private OperationResult fetchFriendsNearby(OperationParams params) {
    // The params must have been stored under the key friendsNearbyParams.
    FetchFriendsNearbyParams param =
        params.getBundle().getParcelable("friendsNearbyParams");
    // A runner is taken from the provider on each call, and the method's result is cast to
    // Parcelable so it can go into the OperationResult.
    return OperationResult.forSuccess(
        (Parcelable) methodRunnerProvider.get().run(fetchMethod, param));
  }
}
