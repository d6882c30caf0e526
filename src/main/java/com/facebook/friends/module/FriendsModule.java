/*
 * Wires the friending feature into the injector. The five friending operation types all route to
 * one FriendsServiceHandler, and the friends nearby handler is bound as a singleton that serves
 * its fetch operation. The friend requests and friends nearby dashboard fragments get factories
 * keyed by their fragment type constants.
 */
package com.facebook.friends.module;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.OperationType;
import com.facebook.friends.service.FriendsServiceHandler;
import com.facebook.friends.ui.FriendRequestsFragment;
import com.facebook.friends.ui.FriendRequestsFragmentAutoProvider;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandler;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandlerAutoProvider;
import com.facebook.friendsnearby.ui.FriendsNearbyDashboardFragment;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;

import java.util.function.Supplier;

import javax.inject.Singleton;

/**
 * The friending operations and screens, and friends nearby.
 */
public class FriendsModule implements Module {
  @Override
  public void configure(Binder binder) {
    // Every type listed here must also be a key in FriendsServiceHandler's method map, because
    // handleOperation throws for a type it lacks.
    for (OperationType type : new OperationType[] {
        FriendsServiceHandler.SEND_FRIEND_REQUEST_TYPE, FriendsServiceHandler.CANCEL_FRIEND_REQUEST_TYPE,
        FriendsServiceHandler.REMOVE_FRIEND_TYPE, FriendsServiceHandler.RESPOND_TO_FRIEND_REQUEST_TYPE,
        FriendsServiceHandler.FETCH_FRIEND_REQUESTS_TYPE}) {
      binder.registerHandler(type, FriendsServiceHandler.class);
    }
    // Bound in Singleton scope, so every lookup of the nearby handler gets the same instance.
    binder.bind(FriendsNearbyServiceHandler.class).toProvider(new FriendsNearbyServiceHandlerAutoProvider())
        .inScope(Singleton.class);
    binder.registerHandler(FriendsNearbyServiceHandler.FETCH_FRIENDS_NEARBY_TYPE, FriendsNearbyServiceHandler.class);
    // Supplies the fragment's dependencies when the fragment calls injectComponent in
    // onActivityCreated.
    binder.bindComponent(FriendRequestsFragment.class, new FriendRequestsFragmentAutoProvider());
    binder.registerFragmentFactory(factory(FragmentConstants.FRIEND_REQUESTS_FRAGMENT, FriendRequestsFragment::new));
    binder.registerFragmentFactory(factory(FragmentConstants.FRIENDS_NEARBY_DASHBOARD_FRAGMENT,
        FriendsNearbyDashboardFragment::new));
  }

  /**
   * Adapts a supplier to IFragmentFactory. createFragment ignores the intent and returns whatever
   * the supplier gives, which is a fresh instance for the constructor references used above.
   */
  private static IFragmentFactory factory(final int fragmentType, final Supplier<Fragment> fragment) {
    return new IFragmentFactory() {
      @Override
      public Fragment createFragment(Intent intent) {
        return fragment.get();
      }

      @Override
      public int getFragmentType() {
        return fragmentType;
      }
    };
  }
}
