/*
 * Shows a multi-share attachment as a horizontal pager. The pages are the attachment's
 * subattachments followed by the attachment itself. An injected controller decides page binding,
 * page width, view type, pager setup and the off-screen page limit; the inner adapter forwards to
 * it. The selected page is tracked through a page-change listener. When the same story (same cache
 * id and fetch time) is bound again under the same display rotation, the bind is skipped so the
 * pager keeps its position. A changed rotation rebuilds the pages but restores the page.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.R;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.ui.FeedRecyclablePagerAdapter;
import com.facebook.feed.ui.HScrollFeedItem;
import com.facebook.feed.ui.controllers.MultiShareSubAttachmentController;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.widget.CustomViewPager;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

public class StoryAttachmentViewMultiShare extends StoryAttachmentView {
    /**
     * Set by `inject` and read by the inner adapter through its reference to this view, so it must
     * be present before the pager asks for views.
     */
    MultiShareSubAttachmentController subAttachmentController;
    /**
     * Starts at −1, which no display rotation value (0 to 3) equals. The first bind of a story can
     * therefore never hit the early return.
     */
    private int lastRotation = -1;
    private GraphQLStoryAttachment boundAttachment;
    private final CustomViewPager pager;
    private final MultiShareRecyclablePagerAdapter pagerAdapter;
    private WindowManager windowManager;
    /**
     * Updated by the page-change listener, reset to 0 when a different story is bound, and
     * reapplied in `setItemsAndViewPagerParams`.
     */
    int currentPage = 0;

    public class MultiShareRecyclablePagerAdapter extends FeedRecyclablePagerAdapter {
        final StoryAttachmentViewMultiShare multiShareView;

        public MultiShareRecyclablePagerAdapter(StoryAttachmentViewMultiShare storyAttachmentViewMultiShare) {
            super(storyAttachmentViewMultiShare.getContext());
            this.multiShareView = storyAttachmentViewMultiShare;
        }

        @Override
        protected final void bindView(View view, Object item, int i) {
            bindAttachmentView(view, (GraphQLStoryAttachment) item, i);
        }

        @Override
        protected final HScrollFeedItem.ViewType getViewType() {
            return this.multiShareView.subAttachmentController.getViewType();
        }

        private void bindAttachmentView(View view, GraphQLStoryAttachment graphQLStoryAttachment, int i) {
            // The position type is derived from the index and the total page count, so the
            // controller can treat the first, middle and last pages differently.
            this.multiShareView.subAttachmentController.bindSubAttachment(view, graphQLStoryAttachment, i, getPositionType(i, getCount()));
        }

        @Override
        public final float getPageWidth(int i) {
            // Each page's width fraction comes from the controller based on its position type, so
            // pages at the ends can have widths different from those in the middle.
            return this.multiShareView.subAttachmentController.getPageWidth(getPositionType(i, getItems().size()));
        }
    }

    public StoryAttachmentViewMultiShare(Context context) {
        super(context, null);
        // Injection runs first, so the controller and window manager exist before the pager and
        // adapter are set up.
        FbInjector.inject(StoryAttachmentViewMultiShare.class, this, context);
        setContentView(R.layout.feed_story_attachment_style_multi_share);
        Resources resources = getResources();
        // The same margin is applied to the top and the bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = resources.getDimensionPixelSize(R.dimen.multi_share_attachment_top_bottom_margin);
        // Only vertical margins are set; the view fills its parent's width.
        layoutParams.setMargins(0, margin, 0, margin);
        setLayoutParams(layoutParams);
        this.pager = (CustomViewPager) getView(R.id.multishare_attachment_pager);
        this.pagerAdapter = new MultiShareRecyclablePagerAdapter(this);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

    @Inject
    public final void inject(MultiShareSubAttachmentController multiShareSubAttachmentController, WindowManager windowManager) {
        this.subAttachmentController = multiShareSubAttachmentController;
        this.windowManager = windowManager;
    }

    @Override
    protected final void bindAttachment(GraphQLStoryAttachment graphQLStoryAttachment) {
        // Read on each bind and compared with the rotation from the previous bind.
        int rotation = this.windowManager.getDefaultDisplay().getRotation();
        // The same story bound again keeps its pager state unless the screen was rotated
        if (this.boundAttachment == null || !Objects.equal(graphQLStoryAttachment.getParentStory().getCacheId(), this.boundAttachment.getParentStory().getCacheId()) || graphQLStoryAttachment.getParentStory().getFetchTimeMs() != this.boundAttachment.getParentStory().getFetchTimeMs() || FeedRendererOptions.forceRebind) {
            // A first bind, a story with another cache id or fetch time, or the `forceRebind`
            // option starts the pager at the first page.
            this.currentPage = 0;
        } else if (this.lastRotation == rotation) {
            return;
        }
        this.boundAttachment = graphQLStoryAttachment;
        this.lastRotation = rotation;
        // The parent attachment is added after its subattachments. Example: three subattachments
        // produce four pages, with the parent at index 3.
        ImmutableList.Builder builder = new ImmutableList.Builder();
        builder.addAll(graphQLStoryAttachment.subattachments);
        builder.add(graphQLStoryAttachment);
        setItemsAndViewPagerParams(builder.build());
    }

    /**
     * Items are set before `setCurrentItem`, so the saved page index refers to the new list. The
     * jump is made without animation, so a restored page appears in place.
     */
    private void setItemsAndViewPagerParams(List<GraphQLStoryAttachment> list) {
        this.subAttachmentController.configurePager(this.pager, getResources());
        this.pagerAdapter.setItems(this.pager, list);
        this.pager.setOffscreenPageLimit(this.subAttachmentController.getOffscreenPageLimit());
        this.pager.setCurrentItem(this.currentPage, false);
    }
}
