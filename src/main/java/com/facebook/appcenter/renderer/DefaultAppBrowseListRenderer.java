/*
 * Renders an application in a browse list as a card view, reusing a recycled view when one is
 * given. The card is built from the stored context and filled by bind when it supports binding.
 */
package com.facebook.appcenter.renderer;

import android.content.Context;
import android.view.View;

import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;
import com.facebook.appcenter.ui.AppBrowseInfoCardView;
import com.facebook.appcenter.ui.BindableInfoCardView;
import com.facebook.inject.InjectorLike;

import javax.inject.Inject;

public class DefaultAppBrowseListRenderer implements IAppBrowseListRenderer {
    private final Context context;

    private static IAppBrowseListRenderer createInstance(InjectorLike injector) {
        // Each call builds a new renderer with nothing cached, so two calls give two instances.
        return new DefaultAppBrowseListRenderer(injector.getInstance(Context.class));
    }

    public static IAppBrowseListRenderer getInstance(InjectorLike injector) {
        return createInstance(injector);
    }

    @Inject
    public DefaultAppBrowseListRenderer(Context context) {
        this.context = context;
    }

    private View createCardView() {
        return new AppBrowseInfoCardView(this.context);
    }

    // Reuses the given view when present, otherwise creates a new card, then binds the application to it.
    @Override
    public final View getView(FetchAppListGraphQLInterfaces.DefaultApplication application, View convertView) {
        View cardView = convertView == null ? createCardView() : convertView;
        // A reused view that is not bindable is returned as passed, without the application's
        // data.
        if (cardView instanceof BindableInfoCardView) {
            ((BindableInfoCardView) cardView).bind(application);
        }
        return cardView;
    }
}
