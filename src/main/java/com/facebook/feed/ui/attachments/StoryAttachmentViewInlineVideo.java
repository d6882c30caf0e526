/*
 * Plays an attachment's video inside the story, behind a cover image that is hidden once playback
 * starts. A tap on the view starts it, and autoplay starts it during bind.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.facebook.R;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.images.UrlImage;

/**
 * A video that plays in the story: at once when autoplay is on, else on a tap.
 */
public class StoryAttachmentViewInlineVideo extends StoryAttachmentView {
    private final VideoView videoView;
    private final UrlImage cover;
    private final FeedImageLoader imageLoader;
    private boolean autoplay;

    public StoryAttachmentViewInlineVideo(Context context) {
        super(context, null);
        setContentView(R.layout.feed_story_attachment_style_inline_video);
        videoView = (VideoView) getView(R.id.story_attachment_inline_video);
        cover = (UrlImage) getView(R.id.story_attachment_video);
        imageLoader = getInjector().getInstance(FeedImageLoader.class);
    }

    /**
     * Takes effect only at the next bindAttachment, where it is read.
     */
    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    @Override
    protected void bindAttachment(final GraphQLStoryAttachment attachment) {
        // An attachment that is not full-screen eligible hides the whole view and gets neither a
        // cover nor a video.
        if (!StoryAttachmentViewVideoFullScreenOnly.isFullScreenEligible(attachment)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The cover is shown again because play() may have hidden it during an earlier bind of
        // this reused view.
        cover.setVisibility(VISIBLE);
        cover.setImageParams(imageLoader.getImageParams(attachment.media, FeedImageLoader.FeedImageType.Video));
        videoView.setVideoURI(Uri.parse(attachment.media.playableUrlString));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        if (autoplay) {
            play();
        }
    }

    private void play() {
        cover.setVisibility(GONE);
        videoView.start();
    }

    @Override
    public void unbindAttachment() {
        // Stops the video before the base unbind, so a recycled view does not keep playing.
        videoView.stopPlayback();
        super.unbindAttachment();
    }
}
