/*
 * Base for attachment views. bind records the render context, its analytics module and the
 * attachment, then calls the subclass's bindAttachment. Subclasses make the view tappable through
 * setLinkUrl or bindIntent, whose listener logs a click event with tracking info and starts the
 * intent through the secure context helper. clearLinkUrl and unbindAttachment remove the listener
 * again.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.analytics.CommonEventsBuilder;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.uri.DefaultUriIntentMapper;
import com.facebook.content.SecureContextHelper;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.CustomLinearLayout;

/**
 * The view of one attachment style. A tap on it opens the attachment's link, or the intent a
 * subclass binds, and logs the click. Built with the activity it shows in as its context.
 */
public abstract class StoryAttachmentView extends CustomLinearLayout {
    public enum StoryAttachmentViewType {
        LIST, MULTI_SHARE, SUBATTACHMENT, ALBUM, ALBUM_COLLAGE, PHOTO, VIDEO, VIDEO_AUTOPLAY, COUPON, ADD_FRIEND,
        OPTIMISTIC_MEDIA, SHARE_LARGE_IMAGE_GALLERY, SHARE_LARGE_IMAGE, SHARE, FALLBACK, BASE
    }

    /**
     * The context the view was built with, used to map URIs and to start activities.
     */
    protected final Context context;
    /** The activity the view shows in. */
    protected final Context hostContext;
    /**
     * These default to the news feed until bind sets them, and bind gives both contexts the same
     * value.
     */
    protected StoryRenderContext renderContext = StoryRenderContext.NEWSFEED;
    protected StoryRenderContext bindingContext = StoryRenderContext.NEWSFEED;
    protected String analyticsModule = StoryRenderContext.NEWSFEED.analyticsModule;
    private IFeedUnitRenderer feedUnitRenderer;
    private CommonEventsBuilder commonEventsBuilder;
    private GraphQLStoryAttachment boundAttachment;

    public StoryAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.hostContext = context;
        setOrientation(VERTICAL);
        getInjector().injectComponent(StoryAttachmentView.class, this);
    }

    public final void inject(IFeedUnitRenderer feedUnitRenderer, CommonEventsBuilder commonEventsBuilder,
            NewsFeedAnalyticsEventBuilder analyticsEventBuilder, FeedRenderUtils feedRenderUtils) {
        this.feedUnitRenderer = feedUnitRenderer;
        this.commonEventsBuilder = commonEventsBuilder;
    }

    protected abstract void bindAttachment(GraphQLStoryAttachment attachment);

    /**
     * Shows the attachment, in the story's setting.
     */
    public void bind(GraphQLStoryAttachment attachment, StoryRenderContext storyRenderContext) {
        renderContext = storyRenderContext;
        bindingContext = storyRenderContext;
        analyticsModule = storyRenderContext.analyticsModule;
        // Stored before bindAttachment, so a subclass that calls setLinkUrl during binding logs
        // against this attachment and its story.
        boundAttachment = attachment;
        bindAttachment(attachment);
    }

    public void unbindAttachment() {
        // Drops the click listener, so the view no longer opens the old link once unbound.
        unbindIntent();
    }

    /**
     * Lays the attachment out for the width it is given.
     */
    public void applyLayoutWidth(int width) {
        ViewGroup.LayoutParams params = getRootAttachmentView().getLayoutParams();
        // With no layout params yet, or a width of zero or less, nothing changes.
        if (params != null && width > 0) {
            params.width = width;
            getRootAttachmentView().setLayoutParams(params);
        }
    }

    protected IFeedUnitRenderer getFeedUnitRenderer() {
        return feedUnitRenderer;
    }

    /**
     * A tap opens the URL: an fb:// URI of the app in its own screen, any other in a viewer.
     */
    protected void setLinkUrl(String url) {
        // When the mapper returns null, a plain view intent for the parsed URL is used instead.
        Intent intent = new DefaultUriIntentMapper().getIntentForUri(context, url);
        GraphQLStory story = boundAttachment == null ? null : boundAttachment.getParentStory();
        // The event carries the target id, the link kind, whether the parent story is sponsored,
        // and its tracking codes. Each of these is null or false when the attachment, target or
        // story is missing.
        HoneyClientEvent event = NewsFeedAnalyticsEventBuilder.buildAttachmentClickEvent(
                boundAttachment == null || boundAttachment.target == null ? null : boundAttachment.target.id, "link",
                story != null && story.isInSponsoredContext(), story == null ? null : story.getTrackingCodes());
        bindIntent(intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(url)), event);
    }

    protected void clearLinkUrl() {
        unbindIntent();
    }

    /**
     * A tap starts the intent and logs the event, with where the tap landed.
     */
    protected void bindIntent(final Intent intent, final HoneyClientEvent event) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no event given, an open-link event for the intent's data URI is built at
                // tap time.
                HoneyClientEvent logged = event != null ? event
                        : commonEventsBuilder.createOpenLinkEvent(String.valueOf(intent.getData()), null);
                // Tracking info comes from the tapped view and is attached before logging, so the
                // logged event carries it.
                TrackingNodes.attachTrackingInfo(logged, view);
                getInjector().getInstance(AnalyticsLogger.class).logEvent(logged);
                // Logging comes before the launch, so a launch that throws still leaves the click
                // logged.
                getInjector().getInstance(SecureContextHelper.class).startActivity(intent, context);
            }
        });
    }

    protected void unbindIntent() {
        setOnClickListener(null);
        // Clearing the listener leaves the view clickable, so the flag is reset separately.
        setClickable(false);
    }

    protected View getRootAttachmentView() {
        // Layouts that name a root attachment view have that view sized; otherwise the whole view
        // is sized.
        View root = findViewById(R.id.feed_story_attachment);
        return root != null ? root : this;
    }

    protected String getTitle(GraphQLStoryAttachment attachment) {
        return attachment.title;
    }

    /**
     * The subtitle, else the source.
     */
    protected String getSubtitle(GraphQLStoryAttachment attachment) {
        // A subtitle that is present but has no text also falls back to the source; with neither,
        // null is returned.
        if (attachment.getSubTitle() != null && attachment.getSubTitle().text != null) {
            return attachment.getSubTitle().text;
        }
        return attachment.getSource() == null ? null : attachment.getSource().text;
    }

    protected String getTitleText(GraphQLStoryAttachment attachment) {
        // Goes through getTitle, so a subclass that overrides it also changes this text.
        return getTitle(attachment);
    }

    protected String getSubtitleText(GraphQLStoryAttachment attachment) {
        // Likewise goes through the overridable getSubtitle.
        return getSubtitle(attachment);
    }

    protected void bindAttachmentExtras(GraphQLStoryAttachment attachment) {
    }
}
