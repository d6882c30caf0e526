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
import com.facebook.photos.consumptiongallery.GalleryMenuDelegate;
import com.facebook.photos.consumptiongallery.PhotoGalleryMenuDelegate;

/**
 * Injector provider that fills the dependencies of StoryAttachmentViewAlbum through its inject
 * method.
 */
public final class StoryAttachmentViewAlbumAutoProvider extends AbstractComponentProvider<StoryAttachmentViewAlbum>
{
  /**
   * The class has no fields, so any two of these providers count as equal.
   */
  @Override
  public final boolean equals(Object paramObject)
  {
    return paramObject instanceof StoryAttachmentViewAlbumAutoProvider;
  }

  /**
   * The argument must be a StoryAttachmentViewAlbum, or the cast throws ClassCastException.
   */
  public final void inject(Object paramObject)
  {
    injectAlbum((StoryAttachmentViewAlbum)paramObject);
  }

  private void injectAlbum(StoryAttachmentViewAlbum paramStoryAttachmentViewAlbum)
  {
    // Argument order must match the inject signature of StoryAttachmentViewAlbum. The Boolean is
    // the binding qualified by IsQuickViewEnabled.
    paramStoryAttachmentViewAlbum.inject((AnalyticsLogger)getInstance(AnalyticsLogger.class), (AlbumIndexCache)AlbumIndexCache.getInstance(this), (InteractionLogger)InteractionLogger.getInstance(this), (FeedImageLoader)getInstance(FeedImageLoader.class), (FeedRendererOptions)getInstance(FeedRendererOptions.class), (Boolean)getInstance(Boolean.class, IsQuickViewEnabled.class), (ConsumptionPhotoCache)getInstance(ConsumptionPhotoCache.class), (ConsumptionPhotoCacheAddOrUpdateUtil)ConsumptionPhotoCacheAddOrUpdateUtil.getInstance(this), (ConsumptionDataAdapter)getInstance(ConsumptionDataAdapter.class), (ConsumptionUxAdapter)getInstance(ConsumptionUxAdapter.class), (GalleryMenuDelegate)PhotoGalleryMenuDelegate.getInstance(this), (ConsumptionPhotoSourceFactory)ConsumptionPhotoSourceFactory.getInstance(this), (NewsFeedImagePagerAdapter)NewsFeedImagePagerAdapter.getInstance(this));
  }
}
