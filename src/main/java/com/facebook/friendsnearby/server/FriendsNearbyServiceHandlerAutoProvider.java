/*
 * Builds a FriendsNearbyServiceHandler from a SingleMethodRunnerImpl provider and the
 * FetchFriendsNearbyMethod instance, both obtained through this provider.
 */
package com.facebook.friendsnearby.server;

import com.facebook.http.protocol.SingleMethodRunnerImpl;
import com.facebook.inject.AbstractProvider;

public final class FriendsNearbyServiceHandlerAutoProvider
    extends AbstractProvider<FriendsNearbyServiceHandler> {
  @Override
  public FriendsNearbyServiceHandler get() {
    return new FriendsNearbyServiceHandler(SingleMethodRunnerImpl.getProvider(this),
        FetchFriendsNearbyMethod.getInstance(this));
  }
}
