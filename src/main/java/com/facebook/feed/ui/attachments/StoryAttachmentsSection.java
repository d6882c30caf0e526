/*
 * Lays out a story's attachments vertically, one view per attachment, according to its type. bind
 * first gives any current views back through unbind, then for each rendered attachment takes a
 * pooled view of the type's class, or creates one from the factory. unbind calls unbindAttachment
 * on each child before recycling it, so pooled views hold no attachment state. A comment shows
 * only its first attachment, in a view from the comment attachment factory.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.renderer.recycle.FeedRecyclableViewPoolManager;
import com.facebook.feed.ui.attachments.StoryAttachmentView.StoryAttachmentViewType;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.ufiservices.ui.CommentAttachmentViewFactory;
import com.facebook.widget.CustomLinearLayout;

/**
 * A story's attachments, each in the view of its style, taken from the screen's recycle pool when
 * it has one.
 */
public class StoryAttachmentsSection extends CustomLinearLayout {
    private final FeedRecyclableViewPoolManager viewPoolManager;
    private final StoryAttachmentViewFactory viewFactory;

    public StoryAttachmentsSection(Context context) {
        this(context, null);
    }

    public StoryAttachmentsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPoolManager = getInjector().getInstance(FeedRecyclableViewPoolManager.class);
        viewFactory = getInjector().getInstance(StoryAttachmentViewFactory.class);
    }

    /**
     * Which view shows the attachment: an add-friend action link makes it an add-friend
     * attachment, else its supported style decides.
     */
    public static StoryAttachmentViewType getViewType(GraphQLStoryAttachment attachment) {
        if (StoryAttachmentViewAddFriend.isAddFriendAttachment(attachment)) {
            return StoryAttachmentViewType.ADD_FRIEND;
        }
        // The style's name must match a constant of StoryAttachmentViewType; if it does not,
        // valueOf throws IllegalArgumentException.
        return StoryAttachmentViewType.valueOf(attachment.getSupportedAttachmentStyle().name());
    }

    public void bind(GraphQLStory story, StoryRenderContext renderContext) {
        // Returns the views of the previous story to the pool before anything else, so a reused
        // section never holds two stories' views.
        unbind();
        // A null list hides the section. An empty list leaves it visible with no children.
        if (story.getRenderedAttachments() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (GraphQLStoryAttachment attachment : story.getRenderedAttachments()) {
            StoryAttachmentViewType type = getViewType(attachment);
            StoryAttachmentView view = (StoryAttachmentView) viewPoolManager.getRecycledView(viewFactory.getViewClass(type));
            // An empty pool for that class falls back to a new view. The factory may also return
            // null, and then the attachment is skipped.
            if (view == null) {
                view = viewFactory.createView(getContext(), type);
            }
            if (view != null) {
                addView(view);
                view.bind(attachment, renderContext);
            }
        }
    }

    /**
     * Gives the attachment views back to the pool.
     */
    public void unbind() {
        // Always removes index 0 until no children remain, which empties the layout without
        // shifting indexes during the loop.
        while (getChildCount() > 0) {
            StoryAttachmentView view = (StoryAttachmentView) getChildAt(0);
            view.unbindAttachment();
            removeViewAt(0);
            viewPoolManager.recycleView(view.getClass(), view, null);
        }
    }

    /** Shows the comment's first attachment, in the view a story would give it. */
    public void bind(GraphQLComment comment, StoryRenderContext renderContext) {
        unbind();
        // The comment must have at least one attachment, because get(0) throws on an empty list.
        View view = getInjector().getInstance(CommentAttachmentViewFactory.class).createAttachmentView(getContext(), comment.attachments.get(0));
        if (view != null) {
            addView(view);
        }
        setVisibility(view != null ? VISIBLE : GONE);
    }
}
