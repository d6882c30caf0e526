/*
 * Lets the browse list hand row creation to whatever renderer the injector binds, so rows can
 * change without touching the list.
 */
package com.facebook.appcenter.renderer;

import android.view.View;

import com.facebook.appcenter.protocol.FetchAppListGraphQLInterfaces;

/**
 * Makes the browse list's row for an app, reusing convertView when given.
 */
public interface IAppBrowseListRenderer {
    View getView(FetchAppListGraphQLInterfaces.DefaultApplication application, View convertView);
}
