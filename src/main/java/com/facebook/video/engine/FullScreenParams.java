/*
 * Value object handed to the full-screen player. Every field is fixed at construction except the
 * sponsored flag.
 */
package com.facebook.video.engine;

import android.net.Uri;

import com.facebook.ui.images.fetch.FetchImageParams;

/**
 * What the full-screen player plays: the video, its length, and the still shown until it starts.
 */
public class FullScreenParams {
    public final Uri videoUri;
    public final String videoId;
    public final int durationSeconds;
    public final String trackingCodes;
    public final FetchImageParams coverImageParams;
    /**
     * False until setSponsored is called.
     */
    private boolean sponsored;

    public FullScreenParams(Uri videoUri, String videoId, int durationSeconds, String trackingCodes,
            FetchImageParams coverImageParams) {
        this.videoUri = videoUri;
        this.videoId = videoId;
        this.durationSeconds = durationSeconds;
        this.trackingCodes = trackingCodes;
        this.coverImageParams = coverImageParams;
    }

    /**
     * Returns this so the call can be chained onto the constructor, as in new
     * FullScreenParams(...).setSponsored(true).
     */
    public FullScreenParams setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
        return this;
    }

    public boolean isSponsored() {
        return sponsored;
    }
}
