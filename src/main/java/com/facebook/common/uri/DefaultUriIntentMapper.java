/*
 * Parses a URI string, picks the activity for its host from a fixed table and builds an explicit
 * intent whose extras are copied from the query string.
 */
package com.facebook.common.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.appcenter.activity.AppCenterBrowseActivity;
import com.google.common.collect.ImmutableMap;

/**
 * Maps the app's own fb:// URIs to the activity that shows them. Each query parameter becomes a
 * String extra of the intent.
 */
public class DefaultUriIntentMapper {
    private static final ImmutableMap<String, Class<?>> ACTIVITIES_BY_HOST =
            ImmutableMap.<String, Class<?>>of("appcenter", AppCenterBrowseActivity.class);

    /**
     * Returns null for a URI that is not an fb:// URI of a known screen.
     */
    public Intent getIntentForUri(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        // String.valueOf turns a missing host into the text null, which no key matches, so a URI
        // without a host finds no activity.
        Class<?> activity = ACTIVITIES_BY_HOST.get(String.valueOf(uri.getHost()));
        if (!"fb".equals(uri.getScheme()) || activity == null) {
            return null;
        }
        Intent intent = new Intent(context, activity);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }
}
