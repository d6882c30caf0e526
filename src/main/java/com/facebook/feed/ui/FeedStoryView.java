/*
 * Shows one story in a vertical layout: a header (lineage, actor photo and name), the message,
 * then either the attachment section or a substory gallery, the two-line feedback bar, and an
 * injected comments footer added below the inflated content. bind always starts by swapping in the
 * memory cache's copy of the story. A LikeUpdatedUIEvent subscription re-reads that copy and
 * rebinds the feedback bar when the event's legacy post id matches. The story and render context
 * set by bind are what the event handler and permalink clicks read later.
 */
package com.facebook.feed.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.api.feedcache.memory.FeedMemoryCache;
import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventBus;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.feed.model.StoryAttributes;
import com.facebook.feed.renderer.FeedUnitViewStyle;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.attachments.StoryAttachmentsSection;
import com.facebook.feed.ui.footer.StoryFooterCommentsSection;
import com.facebook.feed.ui.footer.TwoLineFeedbackView;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.widget.CustomLinearLayout;
import com.facebook.widget.images.UrlImage;

/**
 * A story in a feed: who posted it and what they said, its attachments (or its substories as a
 * gallery of pages), its likes and comments. In the feed, a tap on the message or the comments
 * opens the story's permalink.
 */
public class FeedStoryView extends CustomLinearLayout {
    private final TextView lineage;
    private final UrlImage actorPhoto;
    private final TextView actorName;
    private final TextView message;
    private final StoryAttachmentsSection attachments;
    private final SubStoryGallery substoryGallery;
    private final TwoLineFeedbackView feedback;
    private final StoryFooterCommentsSection footerComments;
    /**
     * Null until the first bind, which the event handler checks for.
     */
    private GraphQLStory story;
    private StoryRenderContext renderContext;

    public FeedStoryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setContentView(R.layout.feed_story);
        lineage = (TextView) getView(R.id.feed_story_lineage);
        actorPhoto = (UrlImage) getView(R.id.feed_story_actor_photo);
        actorName = (TextView) getView(R.id.feed_story_actor_name);
        message = (TextView) getView(R.id.feed_story_message);
        attachments = (StoryAttachmentsSection) getView(R.id.feed_story_attachments);
        substoryGallery = (SubStoryGallery) getView(R.id.feed_story_substory_gallery);
        feedback = (TwoLineFeedbackView) getView(R.id.feed_story_feedback);
        // The footer comes from the injector, not the layout, so it is added by hand and always
        // sits after the inflated content.
        footerComments = getInjector().getInstance(StoryFooterCommentsSection.class);
        addView(footerComments);
        addEventSubscriber(new FbEventSubscriber() {
            @Override
            public void onEvent(FbEvent event) {
                // Matches by legacy API post id; a story without feedback or without that id never
                // reacts.
                if (story != null && story.getFeedback() != null
                        && story.getFeedback().legacyApiPostId != null
                        && story.getFeedback().legacyApiPostId.equals(((LikeUpdatedUIEvent) event).legacyApiPostId)) {
                    // The story is reloaded from the cache because the update may be held only in
                    // the cached copy. Only the feedback bar is rebound.
                    story = stored(story);
                    feedback.bind(story, FeedUnitViewStyle.STORY, renderContext);
                }
            }

            @Override
            public Class<? extends FbEvent> getEventClass() {
                return LikeUpdatedUIEvent.class;
            }
        });
    }

    @Override
    protected FbEventBus getEventBus() {
        // The subscriber added in the constructor registers on this feed-wide bus.
        return FeedEventBus.getInstance(getInjector());
    }

    /** The copy that the memory cache holds, where a like in the gallery stores its changed copy. */
    private GraphQLStory stored(GraphQLStory story) {
        GraphQLStory stored = getInjector().getInstance(FeedMemoryCache.class).get(story.getCacheId());
        // Falls back to the given story when the cache has no entry, so an uncached story still
        // binds.
        return stored != null ? stored : story;
    }

    public void bind(GraphQLStory story, StoryRenderContext renderContext) {
        // Swapped first, so every section and the field the event handler reads all use the cached
        // copy.
        story = stored(story);
        this.story = story;
        this.renderContext = renderContext;
        String lineageText = StoryAttributes.getLineageText(story);
        lineage.setText(lineageText);
        lineage.setVisibility(lineageText == null ? GONE : VISIBLE);
        // Only the first actor is shown; a null or empty actor list clears the name and the photo.
        GraphQLActor actor = story.actors == null || story.actors.isEmpty() ? null : story.actors.get(0);
        actorName.setText(actor == null ? null : actor.name);
        actorPhoto.setImageParams(actor == null || actor.profilePicture == null ? null : Uri.parse(actor.profilePicture.uriString));
        message.setText(story.message == null ? null : story.message.text);
        message.setVisibility(story.message == null ? GONE : VISIBLE);
        // Attachments and gallery never show together; the unused one is cleared and hidden so a
        // reused view shows nothing from its previous story.
        if (story.shouldDisplaySubStoryGallery()) {
            attachments.unbind();
            attachments.setVisibility(GONE);
            // A new gallery adapter is created on every bind.
            SubStoryGalleryAdapter adapter = new SubStoryGalleryAdapter(substoryGallery, renderContext);
            adapter.setStory(story);
            substoryGallery.setAdapter(adapter);
            substoryGallery.setVisibility(VISIBLE);
        } else {
            substoryGallery.setAdapter(null);
            substoryGallery.setVisibility(GONE);
            attachments.bind(story, renderContext);
        }
        // Without feedback the bar is hidden and not bound, so it may still hold an earlier
        // story's data while hidden.
        feedback.setVisibility(story.getFeedback() == null ? GONE : VISIBLE);
        if (story.getFeedback() != null) {
            feedback.bind(story, FeedUnitViewStyle.STORY, renderContext);
        }
        footerComments.bind(story);
        // Only the news feed context opens the permalink. In any other context the listener is
        // null and both views are made non-clickable.
        View.OnClickListener openPermalink = renderContext != StoryRenderContext.NEWSFEED ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so the permalink always opens the story bound
                // most recently.
                view.getContext().startActivity(getInjector().getInstance(IFeedIntentBuilder.class)
                        .getPermalinkIntent(view.getContext(), FeedStoryView.this.story.id, null));
            }
        };
        // Both views are reset on every bind, so a reused view drops any listener from an earlier
        // context.
        for (View opener : new View[] {message, footerComments}) {
            opener.setOnClickListener(openPermalink);
            opener.setClickable(openPermalink != null);
        }
    }

    public GraphQLStory getStory() {
        return story;
    }
}
