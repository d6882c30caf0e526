package com.facebook.feed.ui.attachments;

import com.facebook.analytics.CommonEventsBuilder;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.inject.AbstractComponentProvider;

/**
 * Fills the shared StoryAttachmentView dependencies. Having no fields, every instance equals any
 * other.
 */
public final class StoryAttachmentViewAutoProvider extends AbstractComponentProvider<StoryAttachmentView>
{
  @Override
  public final boolean equals(Object paramObject)
  {
    return paramObject instanceof StoryAttachmentViewAutoProvider;
  }

  public final void inject(Object paramObject)
  {
    injectView((StoryAttachmentView)paramObject);
  }

  private void injectView(StoryAttachmentView paramStoryAttachmentView)
  {
    // Argument order must match StoryAttachmentView.inject.
    paramStoryAttachmentView.inject(getInstance(IFeedUnitRenderer.class), CommonEventsBuilder.getInstance(), NewsFeedAnalyticsEventBuilder.getInstance(this), FeedRenderUtils.getInstance(this));
  }
}
