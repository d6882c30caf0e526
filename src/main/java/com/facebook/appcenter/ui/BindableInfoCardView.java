/*
 * Lets a row view be filled from any DefaultApplication, whatever its concrete model.
 */
package com.facebook.appcenter.ui;

import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;

/**
 * A row view that shows the app it is bound to.
 */
public interface BindableInfoCardView {
    void bind(FetchAppListGraphQLInterfaces.DefaultApplication application);
}
