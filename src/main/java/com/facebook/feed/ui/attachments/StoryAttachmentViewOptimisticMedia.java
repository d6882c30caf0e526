/*
 * Shows the media of a story the viewer is posting, before the server has it. bindAttachment looks
 * for a local uri in the optimistic media cache under the parent story's cache id, then falls back
 * to the attachment's own media image. If neither exists it reports the miss softly and hides the
 * view. The image is requested at a square target size taken from the story image sizes.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.net.Uri;

import com.facebook.R;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.story.StoryImageSizes;
import com.facebook.ui.images.cache.OptimisticPostMediaCache;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.widget.images.UrlImage;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The media of a story the viewer is posting: the local file until the server's copy is known.
 */
public class StoryAttachmentViewOptimisticMedia extends StoryAttachmentView {
    private final UrlImage image;
    private OptimisticPostMediaCache mediaCache;
    private Provider<StoryImageSizes> imageSizes;
    private FbErrorReporter errorReporter;

    public StoryAttachmentViewOptimisticMedia(Context context) {
        super(context, null);
        getInjector().injectComponent(StoryAttachmentViewOptimisticMedia.class, this);
        setContentView(R.layout.feed_story_attachment_style_photo);
        image = (UrlImage) getView(R.id.story_attachment_photo);
    }

    /**
     * Keeps only the error reporter, the media cache and the image sizes provider; the other
     * arguments are ignored.
     */
    public final void injectDependencies(AndroidThreadUtil threadUtil, BlueServiceOperationFactory operationFactory,
            ExecutorService executor, FbErrorReporter errorReporter, FeedEventBus eventBus,
            OptimisticPostMediaCache mediaCache, Provider<StoryImageSizes> imageSizes) {
        this.errorReporter = errorReporter;
        this.mediaCache = mediaCache;
        this.imageSizes = imageSizes;
    }

    @Override
    protected void bindAttachment(GraphQLStoryAttachment attachment) {
        // A cached local uri wins over the media image, so the viewer's own file is shown while it
        // is still known locally.
        Uri uri = attachment.getParentStory() == null ? null : mediaCache.get(attachment.getParentStory().getCacheId());
        if (uri == null && attachment.hasMediaImage()) {
            uri = attachment.getMediaImage().getUri();
        }
        if (uri == null) {
            // A soft report records the miss without crashing, and the view is hidden instead of
            // showing an empty image.
            errorReporter.softReport("StoryAttachmentViewOptimisticMedia", "No media for a story being posted");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The sizes are read at bind time through the provider; using the width for both sides
        // gives a square target, such as 480 by 480 when the width is 480.
        int width = imageSizes.get().mediaImageWidth;
        image.setImageParams(FetchImageParams.newBuilder(uri).setTargetSize(width, width).build());
    }
}
