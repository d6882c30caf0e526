/*
 * Large-image share attachment. Its image width is the display width less the story's depth-based
 * horizontal margin and less fixed left and right margins, capped at the width the caller allows.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.R;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;

public class StoryAttachmentViewLargeImage extends StoryAttachmentLargeImageViewBase {
    private final int leftRightMargins;

    public StoryAttachmentViewLargeImage(Context context) {
        super(context, R.layout.feed_story_attachment_style_large_image);
        this.leftRightMargins = this.context.getResources().getDimensionPixelSize(R.dimen.feed_attachment_leftright_margins);
    }

    @Override
    protected final int computeImageSize(GraphQLStoryAttachment graphQLStoryAttachment, int maxWidth) {
        GraphQLStory story = resolveStory(graphQLStoryAttachment);
        // An attachment with no resolvable story gets an image size of 0.
        if (story == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide display, a depth margin of 24 and side margins of 32 give
        // 1080 − 24 − 32 = 1024. With `maxWidth` 1000, the result is 1000.
        return Math.min(maxWidth, (displayMetrics.widthPixels - FeedRenderUtils.getHorizontalMargin(this.context, story.getDepthForViewRendering())) - this.leftRightMargins);
    }
}
