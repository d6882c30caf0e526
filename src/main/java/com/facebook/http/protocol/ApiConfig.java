/*
 * Resolves the base URL that SingleMethodRunnerImpl puts in front of every relative URI.
 */
package com.facebook.http.protocol;

import android.content.Context;

import com.facebook.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the API server is: the system property "api.base_url" if set, else the app's
 * api_base_url string.
 */
@Singleton
public class ApiConfig {
    private final Context context;

    @Inject
    public ApiConfig(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        // The property is read on every call, so setting it at run time redirects later requests
        // without rebuilding this singleton.
        String url = System.getProperty("api.base_url");
        return url != null ? url : context.getString(R.string.api_base_url);
    }
}
