/*
 * A Provider that builds a PersonYouMayKnowView from the InjectorLike passed in at construction.
 * Each get() call delegates to PersonYouMayKnowView.getInstance with that injector.
 */
package com.facebook.friends.ui;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class PersonYouMayKnowView__com_facebook_friends_ui_PersonYouMayKnowView__INJECTED_BY_TemplateInjector implements Provider<PersonYouMayKnowView> {
	
    private final InjectorLike injector;

    @Override
    public final PersonYouMayKnowView get() {
        return createView();
    }
    
    /**
     * The constructor is package-private, so only code in this package can create the provider.
     */
    PersonYouMayKnowView__com_facebook_friends_ui_PersonYouMayKnowView__INJECTED_BY_TemplateInjector(InjectorLike injector) {
        super();
        this.injector = injector;
    }
    
    private PersonYouMayKnowView createView() {
        return PersonYouMayKnowView.getInstance(injector);
    }
}
