/*
 * Turns a story's substories into pager pages. setStory collects the first attachment of each
 * substory that has one. Each page is an item view bound to that attachment in the given render
 * context and linked to the gallery. Removing a page unbinds its attachment before the view leaves
 * the container.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.attachments.SubStoryGalleryItemView;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per substory of a story that has an attachment, shown by its first attachment.
 */
public class SubStoryGalleryAdapter extends PagerAdapter {
    private final SubStoryGallery gallery;
    /**
     * Page index follows this list, not the substory list. Substories without an attachment are
     * skipped, so page 1 may be substory 2.
     */
    private final List<GraphQLStoryAttachment> attachments = new ArrayList<GraphQLStoryAttachment>();

    private final StoryRenderContext renderContext;

    public SubStoryGalleryAdapter(SubStoryGallery gallery, StoryRenderContext renderContext) {
        this.gallery = gallery;
        this.renderContext = renderContext;
    }

    /**
     * The margin on each side of a page of a story at the depth.
     */
    public static int getSideMargin(Context context, int depth) {
        // Example: a horizontal margin of 24 pixels at this depth gives 12 pixels on each side.
        return FeedRenderUtils.getHorizontalMargin(context, depth) / 2;
    }

    /**
     * The story must not be null; a null substory list gives no pages.
     */
    public void setStory(GraphQLStory story) {
        // Cleared first, so a new story replaces the old pages instead of adding to them.
        attachments.clear();
        if (story.substories != null) {
            for (GraphQLStory substory : story.substories) {
                if (substory.getFirstAttachment() != null) {
                    attachments.add(substory.getFirstAttachment());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubStoryGalleryItemView page = new SubStoryGalleryItemView(container.getContext());
        page.bind(attachments.get(position), renderContext);
        page.setGallery(gallery);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((SubStoryGalleryItemView) object).unbindAttachment();
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
