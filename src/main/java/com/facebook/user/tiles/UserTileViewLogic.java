/*
 * Builds the image request for a user's tile from the API base URL, the user's id and the pixel
 * size it will be shown at.
 */
package com.facebook.user.tiles;

import android.net.Uri;

import com.facebook.http.protocol.ApiConfig;
import com.facebook.inject.InjectorLike;
import com.facebook.ui.images.fetch.FetchImageParams;

/**
 * Where a user's tile comes from: the user's picture on the API server, at the size shown.
 */
public class UserTileViewLogic {
    private final ApiConfig apiConfig;

    public UserTileViewLogic(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    public static UserTileViewLogic getInstance(InjectorLike injector) {
        return new UserTileViewLogic(injector.getInstance(ApiConfig.class));
    }

    public FetchImageParams getFetchImageParams(UserTileViewParams params, int width, int height) {
        // The base URL is joined with no slash added. The id is URI-encoded so it stays a single
        // path segment. For id 4 at 50x50, the result is the base followed by
        // 4/picture?width=50&height=50.
        Uri uri = Uri.parse(apiConfig.getBaseUrl() + Uri.encode(params.getUserKey().getId()) + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
        // The same size is set as the target, so the executor scales a larger reply down and each
        // size gets its own cache key.
        return FetchImageParams.newBuilder(uri).setTargetSize(width, height).build();
    }
}
