/*
 * A Provider that builds a FriendRequestView from the InjectorLike passed in at construction. Each
 * get() call delegates to FriendRequestView.getInstance with that injector.
 */
package com.facebook.friends.ui;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class FriendRequestView__com_facebook_friends_ui_FriendRequestView__INJECTED_BY_TemplateInjector implements Provider<FriendRequestView> {
	
    private final InjectorLike injector;

    @Override
    public final FriendRequestView get() {
        return createView();
    }
    
    /**
     * The constructor is package-private, so only code in this package can create the provider.
     */
    FriendRequestView__com_facebook_friends_ui_FriendRequestView__INJECTED_BY_TemplateInjector(InjectorLike injector) {
        super();
        this.injector = injector;
    }
    
    private FriendRequestView createView() {
        return FriendRequestView.getInstance(injector);
    }
}
