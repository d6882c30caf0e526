/*
 * Fills the dependencies of a StoryAttachmentViewAlbum by casting the given instance and passing
 * thirteen objects to its inject method in one call. Each one comes either from the provider's
 * getInstance or from a class's static getInstance that takes this provider.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.analytics.InteractionLogger;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.feed.photos.AlbumIndexCache;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.ui.NewsFeedImagePagerAdapter;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.inject.AbstractComponentProvider;
import com.facebook.photos.annotation.IsQuickViewEnabled;
import com.facebook.photos.consumptiongallery.ConsumptionDataAdapter;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCache;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCacheAddOrUpdateUtil;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSourceFactory;
import com.facebook.photos.consumptiongallery.ConsumptionUxAdapter;
import com.facebook.photos.consumptiongallery.PhotoGalleryMenuDelegate;

public final class StoryAttachmentViewAlbumAutoProvider extends AbstractComponentProvider<StoryAttachmentViewAlbum>
{
  /**
   * Any instance of this provider equals any other, since the class has no fields of its own.
   */
  @Override
  public final boolean equals(Object obj)
  {
    return obj instanceof StoryAttachmentViewAlbumAutoProvider;
  }

  /**
   * A ClassCastException is thrown if the instance is not a StoryAttachmentViewAlbum.
   */
  public final void inject(Object instance)
  {
    injectAlbum((StoryAttachmentViewAlbum)instance);
  }

  private void injectAlbum(StoryAttachmentViewAlbum album)
  {
    // The Boolean is looked up under the IsQuickViewEnabled annotation, and the arguments must
    // stay in the order of album.inject's parameters.
    album.inject(getInstance(AnalyticsLogger.class), AlbumIndexCache.getInstance(this), InteractionLogger.getInstance(this), getInstance(FeedImageLoader.class), getInstance(FeedRendererOptions.class), getInstance(Boolean.class, IsQuickViewEnabled.class), getInstance(ConsumptionPhotoCache.class), ConsumptionPhotoCacheAddOrUpdateUtil.getInstance(this), getInstance(ConsumptionDataAdapter.class), getInstance(ConsumptionUxAdapter.class), PhotoGalleryMenuDelegate.getInstance(this), ConsumptionPhotoSourceFactory.getInstance(this), NewsFeedImagePagerAdapter.getInstance(this));
  }
}
