/*
 * A full-screen video overlay that starts hidden, with a black background and one centered
 * VideoView. showFullScreen stores the params, shows and raises the container, and plays the URI;
 * dismiss stops playback and hides it again. The stored params also serve as the showing flag, so
 * isShowing and getParams always agree after any show or dismiss.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.video.engine.FullScreenParams;

/**
 * Lies over its activity's content, hidden, until a video is played full screen in it. A tap
 * outside the video, or its end, closes it.
 */
public class ExpandableVideoContainer extends FrameLayout {
    private final VideoView videoView;
    private FullScreenParams params;

    public ExpandableVideoContainer(Context context) {
        this(context, null);
    }

    public ExpandableVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        // Full width, wrapped height and center gravity keep the video vertically centered, with
        // black space above and below.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showFullScreen(FullScreenParams params) {
        this.params = params;
        setVisibility(VISIBLE);
        // Raised above its siblings so it covers them while visible.
        bringToFront();
        videoView.setVideoURI(params.videoUri);
        // Set on every show, so the end of any video dismisses the container and clears its
        // params.
        videoView.setOnCompletionListener(player -> dismiss());
        videoView.start();
    }

    public void dismiss() {
        videoView.stopPlayback();
        // Clearing params is what makes isShowing return false.
        params = null;
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return params != null;
    }

    /** What plays now, or null. */
    public FullScreenParams getParams() {
        return params;
    }

    public VideoView getVideoView() {
        return videoView;
    }
}
