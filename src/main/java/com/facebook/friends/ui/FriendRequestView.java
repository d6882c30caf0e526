/*
 * A FriendingRowView for a pending request, whose primary button confirms and secondary button
 * deletes. It also hides the secondary button whenever the base class hides the primary one.
 */
package com.facebook.friends.ui;

import android.content.Context;

import com.facebook.R;
import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

/**
 * A pending friend request: Confirm and Delete.
 */
public class FriendRequestView extends FriendingRowView {
  public FriendRequestView(Context context) {
    super(context);
    primaryButton.setText(R.string.friend_requests_confirm);
    secondaryButton.setText(R.string.friend_requests_delete);
  }

  public static FriendRequestView getInstance(InjectorLike injector) {
    return new FriendRequestView(injector.getInstance(Context.class));
  }

  public static Provider<FriendRequestView> getProvider(InjectorLike injector) {
    return new FriendRequestView__com_facebook_friends_ui_FriendRequestView__INJECTED_BY_TemplateInjector(injector);
  }

  @Override
  protected void showActions(boolean shown) {
    // Calls super first, so the primary button and both enabled flags are set before the secondary
    // button's visibility is matched to them.
    super.showActions(shown);
    secondaryButton.setVisibility(shown ? VISIBLE : GONE);
  }
}
