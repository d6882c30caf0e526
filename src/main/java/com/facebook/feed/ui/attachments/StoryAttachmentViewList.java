/*
 * Shows up to three subattachments of an attachment as child views stacked in a container. Child
 * views come from a shared recyclable view pool keyed by class, or from the factory when the pool
 * has none. Each bind first hands every current child back to the pool, then adds and binds one
 * child per subattachment in order. The first child gets first-item styling and shows the
 * sponsored indicator only for a sponsorable, sponsored parent story. Later children get
 * following-item styling with the indicator hidden.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.renderer.recycle.FeedRecyclableViewPoolManager;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.feed.ui.attachments.StoryAttachmentView.StoryAttachmentViewType;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.graphql.model.Sponsorable;
import com.facebook.inject.FbInjector;
import com.facebook.widget.CustomLinearLayout;

public class StoryAttachmentViewList extends StoryAttachmentView implements DepthAwareView {
    private final Context context;
    /**
     * Cap on the number of subattachments shown; any beyond the third are ignored.
     */
    private final int maxSubattachments;
    private final CustomLinearLayout subattachmentContainer;
    private final FeedRecyclableViewPoolManager viewPoolManager;
    private final StoryAttachmentViewFactory viewFactory;

    public StoryAttachmentViewList(Context context) {
        super(context, null);
        this.maxSubattachments = 3;
        this.context = context;
        setContentView(R.layout.feed_story_subattachments_section);
        this.subattachmentContainer = (CustomLinearLayout) getView(R.id.feed_story_subattachment_container);
        FbInjector injector = getInjector();
        this.viewPoolManager = injector.getInstance(FeedRecyclableViewPoolManager.class);
        this.viewFactory = injector.getInstance(StoryAttachmentViewFactory.class);
        // Tags the list and its container with separate tracking nodes, so taps on subattachments
        // are attributed differently from the list itself.
        TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.STORY_LIST);
        TrackingNodes.setTrackingNode(this.subattachmentContainer, TrackingNodes.TrackingNode.SUB_ATTACHMENT);
    }

    @Override
    protected final void bindAttachment(GraphQLStoryAttachment attachment) {
        if (attachment.subattachments == null || attachment.subattachments.isEmpty()) {
            // A null or empty subattachment list hides the whole view.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Returns the previous bind's children to the pool before new ones are added, so children
        // do not pile up across binds. The empty case above returns before this point, so old
        // children stay in the container while the view is hidden.
        recycleSubattachmentViews();
        int i = 0;
        for (GraphQLStoryAttachment subattachment : attachment.subattachments) {
            if (i < this.maxSubattachments) {
                StoryAttachmentViewType type = StoryAttachmentViewType.SUBATTACHMENT;
                // Reuse a recycled view when the pool has one, else create a new one
                StorySubAttachmentViewBase storySubAttachmentViewBase = (StorySubAttachmentViewBase) this.viewPoolManager.getRecycledView(this.viewFactory.getViewClass(type));
                if (storySubAttachmentViewBase == null) {
                    storySubAttachmentViewBase = (StorySubAttachmentViewBase) this.viewFactory.createView(this.context, type);
                    if (storySubAttachmentViewBase != null) {
                        this.subattachmentContainer.addView(storySubAttachmentViewBase);
                    }
                } else {
                    // A pooled view is reattached at the end of the container, with index equal to
                    // the current child count, and keeps its own layout params.
                    this.subattachmentContainer.attachRecyclableViewToParent(storySubAttachmentViewBase, this.subattachmentContainer.getChildCount(), storySubAttachmentViewBase.getLayoutParams());
                }
                storySubAttachmentViewBase.bindAttachment(subattachment);
                if (i == 0) {
                    storySubAttachmentViewBase.setFirstItemStyle();
                    // The indicator shows only when the parent story is both `Sponsorable` and
                    // reports itself as sponsored.
                    if (attachment.getParentStory() instanceof Sponsorable && attachment.getParentStory().isSponsored()) {
                        storySubAttachmentViewBase.showSponsoredIndicator();
                    } else {
                        storySubAttachmentViewBase.hideSponsoredIndicator();
                    }
                } else {
                    storySubAttachmentViewBase.setFollowingItemStyle();
                    storySubAttachmentViewBase.hideSponsoredIndicator();
                }
                i++;
            } else {
                // Example: with five subattachments, the first three are bound and the loop
                // returns on reaching the fourth.
                return;
            }
        }
    }

    /**
     * Always takes child 0. The loop ends only because each `recycleView` call removes that child
     * from the container, which shrinks the child count.
     */
    public final void recycleSubattachmentViews() {
        while (this.subattachmentContainer.getChildCount() > 0) {
            StoryAttachmentView storyAttachmentView = (StoryAttachmentView) this.subattachmentContainer.getChildAt(0);
            this.viewPoolManager.recycleView(storyAttachmentView.getClass(), storyAttachmentView, this.subattachmentContainer);
        }
    }
}
