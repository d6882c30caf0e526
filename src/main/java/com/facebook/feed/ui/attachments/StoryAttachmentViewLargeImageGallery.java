/*
 * Large-image gallery attachment. Its image width is the display width less the gallery side
 * margin on both sides and less the attachment padding, capped at the caller's maximum. Its height
 * is measured without a limit.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.R;
import com.facebook.feed.ui.SubStoryGalleryAdapter;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;

public class StoryAttachmentViewLargeImageGallery extends StoryAttachmentLargeImageViewBase {
    private final int attachmentPadding;

    public StoryAttachmentViewLargeImageGallery(Context context) {
        super(context, R.layout.feed_story_attachment_style_large_image_gallery);
        this.attachmentPadding = this.context.getResources().getDimensionPixelSize(R.dimen.feed_story_attachment_padding);
    }

    // The height is always measured without constraint
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A `heightMeasureSpec` of 0 encodes `MeasureSpec.UNSPECIFIED` with a size of 0, so the
        // parent's height limit is discarded.
        super.onMeasure(widthMeasureSpec, 0);
    }

    @Override
    protected final int computeImageSize(GraphQLStoryAttachment graphQLStoryAttachment, int maxWidth) {
        GraphQLStory story = resolveStory(graphQLStoryAttachment);
        if (story == null) {
            return 0;
        }
        int sideMargin = SubStoryGalleryAdapter.getSideMargin(this.context, story.getDepthForViewRendering());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: a display 1080 pixels wide, a side margin of 16 and padding of 12 give 1080 −
        // 32 − 12 = 1036. That value is then capped at `maxWidth`.
        return Math.min(maxWidth, (displayMetrics.widthPixels - (sideMargin * 2)) - this.attachmentPadding);
    }
}
