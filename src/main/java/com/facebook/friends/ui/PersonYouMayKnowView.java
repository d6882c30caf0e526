/*
 * A FriendingRowView for a suggested person that labels only the primary button Add Friend. It
 * does not override showActions, so the secondary button's visibility is never changed by it.
 */
package com.facebook.friends.ui;

import android.content.Context;

import com.facebook.R;
import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

/**
 * A person the viewer may know: Add Friend.
 */
public class PersonYouMayKnowView extends FriendingRowView {
  public PersonYouMayKnowView(Context context) {
    super(context);
    primaryButton.setText(R.string.people_you_may_know_add);
  }

  public static PersonYouMayKnowView getInstance(InjectorLike injector) {
    // Builds the view with the injector's Context.
    return new PersonYouMayKnowView(injector.getInstance(Context.class));
  }

  public static Provider<PersonYouMayKnowView> getProvider(InjectorLike injector) {
    return new PersonYouMayKnowView__com_facebook_friends_ui_PersonYouMayKnowView__INJECTED_BY_TemplateInjector(injector);
  }
}
