package com.facebook.friends.module;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.friends.service.FriendsServiceHandler;
import com.facebook.friends.ui.FriendRequestsFragment;
import com.facebook.friends.ui.FriendRequestsFragmentAutoProvider;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandler;
import com.facebook.friendsnearby.server.FriendsNearbyServiceHandlerAutoProvider;
import com.facebook.friendsnearby.ui.FriendsNearbyDashboardFragment;
import com.facebook.inject.Binder;
import com.facebook.inject.Module;

import javax.inject.Singleton;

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
    binder.bind(FriendsNearbyServiceHandler.class).toProvider(new FriendsNearbyServiceHandlerAutoProvider())
        .inScope(Singleton.class);
    binder.registerHandler(FriendsNearbyServiceHandler.FETCH_FRIENDS_NEARBY_TYPE, FriendsNearbyServiceHandler.class);
    binder.bindComponent(FriendRequestsFragment.class, new FriendRequestsFragmentAutoProvider());
    binder.registerFragmentFactory(new IFragmentFactory() {
      @Override
      public Fragment createFragment(Intent intent) {
        return new FriendRequestsFragment();
      }

      @Override
      public int getFragmentType() {
        return FragmentConstants.FRIEND_REQUESTS_FRAGMENT;
      }
    });
    binder.registerFragmentFactory(new IFragmentFactory() {
      @Override
      public Fragment createFragment(Intent intent) {
        return new FriendsNearbyDashboardFragment();
      }

      @Override
      public int getFragmentType() {
        return FragmentConstants.FRIENDS_NEARBY_DASHBOARD_FRAGMENT;
      }
    });
  }
}
