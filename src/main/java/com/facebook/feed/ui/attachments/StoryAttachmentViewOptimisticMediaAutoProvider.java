/*
 * Hands a StoryAttachmentViewOptimisticMedia its collaborators after it is built. inject casts the
 * given object, and injectMedia resolves seven services through this provider and passes them to
 * injectDependencies in a single call.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.common.executors.FbThreadPoolExecutor;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.inject.AbstractComponentProvider;
import com.facebook.story.StoryImageSizes;
import com.facebook.ui.images.cache.OptimisticPostMediaCache;

public final class StoryAttachmentViewOptimisticMediaAutoProvider extends AbstractComponentProvider<StoryAttachmentViewOptimisticMedia> {
  /**
   * The cast makes any object that is not a StoryAttachmentViewOptimisticMedia fail with a
   * ClassCastException.
   */
  public final void inject(Object instance) {
    injectMedia((StoryAttachmentViewOptimisticMedia) instance);
  }

  private void injectMedia(StoryAttachmentViewOptimisticMedia instance) {
    // StoryImageSizes is passed as a provider, not as a resolved instance. The error reporter
    // comes from the generic getInstance, and the other services come from their own static
    // getInstance lookups.
    instance.injectDependencies(
        DefaultAndroidThreadUtil.getInstance(this),
        DefaultBlueServiceOperationFactory.getInstance(this),
        FbThreadPoolExecutor.getInstance(this),
        getInstance(FbErrorReporter.class),
        FeedEventBus.getInstance(this),
        OptimisticPostMediaCache.getInstance(this),
        getProvider(StoryImageSizes.class));
  }

  /**
   * Any two instances of this provider compare equal because this class declares no fields that
   * could tell them apart.
   */
  @Override
  public final boolean equals(Object obj) {
    return obj instanceof StoryAttachmentViewOptimisticMediaAutoProvider;
  }
}
