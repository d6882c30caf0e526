/*
 * Fills the dependencies of a StoryAttachmentView by casting the given instance and passing it a
 * renderer, two analytics event builders and render utilities.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.analytics.CommonEventsBuilder;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.util.FeedRenderUtils;
import com.facebook.inject.AbstractComponentProvider;

public final class StoryAttachmentViewAutoProvider extends AbstractComponentProvider<StoryAttachmentView>
{
  /**
   * Any instance of this provider equals any other.
   */
  @Override
  public final boolean equals(Object obj)
  {
    return obj instanceof StoryAttachmentViewAutoProvider;
  }

  /**
   * A ClassCastException is thrown if the instance is not a StoryAttachmentView.
   */
  public final void inject(Object instance)
  {
    injectView((StoryAttachmentView)instance);
  }

  private void injectView(StoryAttachmentView view)
  {
    view.inject(getInstance(IFeedUnitRenderer.class), CommonEventsBuilder.getInstance(), NewsFeedAnalyticsEventBuilder.getInstance(this), FeedRenderUtils.getInstance(this));
  }
}
