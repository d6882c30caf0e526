package com.facebook.friends.module;

import com.facebook.friends.service.FriendsServiceHandler;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;

/**
 * The friending operations and screens, and friends nearby.
 */
public class FriendsModule implements Module {
  @Override
  public void configure(Binder binder) {
    binder.registerHandler(FriendsServiceHandler.SEND_FRIEND_REQUEST_TYPE, FriendsServiceHandler.class);
    binder.registerHandler(FriendsServiceHandler.CANCEL_FRIEND_REQUEST_TYPE, FriendsServiceHandler.class);
    binder.registerHandler(FriendsServiceHandler.REMOVE_FRIEND_TYPE, FriendsServiceHandler.class);
    binder.registerHandler(FriendsServiceHandler.RESPOND_TO_FRIEND_REQUEST_TYPE, FriendsServiceHandler.class);
    binder.registerHandler(FriendsServiceHandler.FETCH_FRIEND_REQUESTS_TYPE, FriendsServiceHandler.class);
  }
}
