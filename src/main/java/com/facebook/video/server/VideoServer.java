/*
 * Turns the given URL string into a Uri with Uri.parse; the result depends on the URL alone.
 */
package com.facebook.video.server;

import android.net.Uri;

/**
 * Gives the URI a player opens for a video. The app keeps no local copies, so that is the video's
 * own URL.
 */
public class VideoServer {
    public Uri getPlayableUri(String url, String videoId) {
        return Uri.parse(url);
    }
}
