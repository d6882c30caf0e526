/*
 * Turns a feed story into a full-screen photo gallery of its large-image attachments and answers
 * the gallery's data and UX callbacks. showGallery collects one LargeImageInfo per qualifying
 * attachment, picks a pager controller for substory galleries or a single-image controller
 * otherwise, and hands a LargeImageSource plus this object to the activity's GalleryLauncher. The
 * collected list, the context and the launcher are shared state that likes, feedback flyouts,
 * attribution spans and the photo source read later. Photos are created in the shared
 * ConsumptionPhotoCache and refreshed with captions and like/comment state from the attachment's
 * feedback.
 */
package com.facebook.feed.photos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;

import com.facebook.R;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.ForUiThread;
import com.facebook.common.util.StringUtil;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.ui.SubStoryGallery;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.LikeClickedEvent;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.graphql.enums.GraphQLStoryAttachmentStyle;
import com.facebook.graphql.model.GraphQLActorCache;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.graphql.util.GraphQLLinkExtractor;
import com.facebook.inject.InjectorLike;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.menu.ExportMenuToFbHostActivity;
import com.facebook.photos.base.tagging.Tag;
import com.facebook.photos.consumptiongallery.ConsumptionDataAdapter;
import com.facebook.photos.consumptiongallery.ConsumptionPhoto;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCache;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoGalleryFragmentFactory;
import com.facebook.photos.consumptiongallery.ConsumptionUxAdapter;
import com.facebook.photos.consumptiongallery.GalleryMenuDelegate;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.LaunchableGalleryFragment;
import com.facebook.photos.photogallery.PhotoViewController;
import com.facebook.photos.photogallery.photoviewcontrollers.NestedViewPagerPhotoViewController;
import com.facebook.photos.photogallery.photoviewcontrollers.NestedViewPhotoViewController;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;
import com.facebook.ufiservices.flyout.animation.IFlyoutAnimationHandler;
import com.facebook.ufiservices.flyout.params.FlyoutParams;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class LargeImageGalleryManager implements ConsumptionDataAdapter,
    ConsumptionUxAdapter,
    GalleryMenuDelegate,
    GalleryLauncher.LaunchEventListener {
  final ConsumptionPhotoCache photoCache;
  private final IFlyoutAnimationHandler flyoutAnimationHandler;
  private final ConsumptionDataAdapter dataAdapter;
  private final ConsumptionUxAdapter uxAdapter;
  private final FeedStoryMutator storyMutator;
  private final FeedEventBus eventBus;
  final FbErrorReporter errorReporter;
  private final GraphQLActorCache actorCache;
  private final GraphQLLinkExtractor linkExtractor;
  final IFeedIntentBuilder feedIntentBuilder;
  final NewsFeedAnalyticsEventBuilder analyticsEventBuilder;
  final AnalyticsLogger analyticsLogger;
  final Executor uiExecutor;

  /**
   * Set from the gallery or image view in showGallery and nulled by release(); buildAttribution,
   * onFeedbackClicked and AttributionSpan check it before use.
   */
  Context context;
  /**
   * Position in this list is the gallery index: LargeImageSource.preparePhotoAt indexes into it,
   * and extractIds turns it into the photo id order handed to the source.
   */
  List<LargeImageInfo> largeImageInfos;

  /**
   * Taken from the activity during showGallery; LargeImageSource asks it for the current index.
   */
  GalleryLauncher galleryLauncher;

  /**
   * Calls the constructor every time, so getInstance returns a new manager on each call rather
   * than a shared one.
   */
  private static LargeImageGalleryManager createFromInjector(InjectorLike injector) {
    return new LargeImageGalleryManager(
        injector.getInstance(ConsumptionPhotoCache.class),
        injector.getInstance(IFlyoutAnimationHandler.class),
        injector.getInstance(ConsumptionDataAdapter.class),
        injector.getInstance(ConsumptionUxAdapter.class),
        FeedStoryMutator.getInstance(injector),
        FeedEventBus.getInstance(injector),
        injector.getInstance(FbErrorReporter.class),
        injector.getInstance(GraphQLActorCache.class),
        GraphQLLinkExtractor.getInstance(),
        injector.getInstance(IFeedIntentBuilder.class),
        NewsFeedAnalyticsEventBuilder.getInstance(injector),
        injector.getInstance(AnalyticsLogger.class),
        injector.getInstance(Executor.class, ForUiThread.class));
  }

  public static LargeImageGalleryManager getInstance(final InjectorLike injector) {
    return createFromInjector(injector);
  }

  @Override
  public final void handleObject(Object object) { /** do nothing */ }

  @Inject
  public LargeImageGalleryManager(
      ConsumptionPhotoCache photoCache,
      IFlyoutAnimationHandler flyoutAnimationHandler,
      ConsumptionDataAdapter dataAdapter,
      ConsumptionUxAdapter uxAdapter,
      FeedStoryMutator storyMutator,
      FeedEventBus eventBus,
      FbErrorReporter errorReporter,
      GraphQLActorCache actorCache,
      GraphQLLinkExtractor linkExtractor,
      IFeedIntentBuilder feedIntentBuilder,
      NewsFeedAnalyticsEventBuilder analyticsEventBuilder,
      AnalyticsLogger analyticsLogger,
      @ForUiThread Executor uiExecutor) {
    this.photoCache = photoCache;
    this.flyoutAnimationHandler = flyoutAnimationHandler;
    this.dataAdapter = dataAdapter;
    this.uxAdapter = uxAdapter;
    this.storyMutator = storyMutator;
    this.eventBus = eventBus;
    this.errorReporter = errorReporter;
    this.actorCache = actorCache;
    this.linkExtractor = linkExtractor;
    this.feedIntentBuilder = feedIntentBuilder;
    this.analyticsEventBuilder = analyticsEventBuilder;
    this.analyticsLogger = analyticsLogger;
    this.uiExecutor = uiExecutor;
  }

  /**
   * The substory gallery view supplies both the context and the pager that the gallery animates
   * from.
   */
  public final void showFromSubStory(
      GraphQLStory story, SubStoryGallery gallery, int startingIndexOfSubstory) {
    showGallery(story, gallery, null, startingIndexOfSubstory);
  }

  /**
   * Always starts at the first collected image.
   */
  public final void showFromImage(GraphQLStory story, UrlImage image) {
    showGallery(story, null, image, 0);
  }

  private void showGallery(
      GraphQLStory story,
      SubStoryGallery gallery,
      UrlImage image,
      int startingIndexOfSubstory) {
    // Collects again on every call, replacing any list left from an earlier launch.
    largeImageInfos = collectLargeImages(story);
    // Example: three substories of which two qualify give a list of size 2, so a starting index of
    // 2 is reported and nothing launches.
    if (largeImageInfos.isEmpty() || startingIndexOfSubstory >= largeImageInfos.size()) {
      errorReporter.reportError("LargeImageGallery", "No large images found in the story.");
      return;
    }

    final PhotoViewController photoViewController;
    // A single collected image falls through to the image branch even when a gallery is given;
    // with a gallery but no image view, that case throws below.
    if (largeImageInfos.size() > 1 && gallery != null) {
      // The view's context must be an Activity here, and further down also a GalleryLauncherHost
      // and BackgroundViewHost, or the casts throw ClassCastException.
      context = gallery.getContext();
      photoViewController = new NestedViewPagerPhotoViewController(
          ((Activity) context).getWindow(),
          gallery,
          new PagerListener(this));
    } else if (image != null) {
      context = image.getContext();
      photoViewController = new NestedViewPhotoViewController(
          ((Activity) context).getWindow(),
          image,
          image.getImageView(),
          largeImageInfos.get(startingIndexOfSubstory).photoId);
    } else {
      throw new IllegalArgumentException("Large image gallery requires valid gallery or image view.");
    }

    // This manager is passed as both the data adapter and the UX adapter, so the gallery's
    // callbacks come back to the methods below.
    LargeImageSource photoSource = new LargeImageSource(this, largeImageInfos);
    ConsumptionPhotoGalleryFragmentFactory fragmentFactory =
        new ConsumptionPhotoGalleryFragmentFactory(context, photoSource, this, this);

    if (context != null) {
      // The launcher is prepared before the listener is set and the launch starts, and it is
      // stored before launch so LargeImageSource can ask it for the current index.
      galleryLauncher = ((GalleryLauncherHost) context).getGalleryLauncher();
      galleryLauncher.prepare(((BackgroundViewHost) context).getBackgroundView(),
          photoViewController, photoSource, fragmentFactory);
      galleryLauncher.setLaunchEventListener(this);
      // The launcher takes a photo id, so the starting index is translated through the collected
      // list.
      galleryLauncher.launch(largeImageInfos.get(startingIndexOfSubstory).photoId);
    }
  }

  // Get previewable image and its corresponding story attachment leading to
  // image view.
  private List<LargeImageInfo> collectLargeImages(GraphQLStory graphQLStory) {
    List<LargeImageInfo> largeImages = new ArrayList<LargeImageInfo>();
    if (graphQLStory != null) {
      // Substories are used only when the story has a comprehensive title and at least one
      // substory. Substories without a target or a SHARE_LARGE_IMAGE(_GALLERY) attachment are
      // skipped, which shifts later entries. startingIndexOfSubstory matches a substory only if
      // every earlier one qualified.
      if (graphQLStory.hasComprehensiveTitle && graphQLStory.substories != null
          && !graphQLStory.substories.isEmpty()) {
        // Treat each substory as its own photo
        for (GraphQLStory substory : graphQLStory.substories) {
          // Substories accept both large-image styles, while a plain story below accepts only
          // SHARE_LARGE_IMAGE.
          GraphQLStoryAttachment attachment = substory.getFirstAttachment();
          if (attachment != null && attachment.target != null
              && (attachment.getSupportedAttachmentStyle() == GraphQLStoryAttachmentStyle.SHARE_LARGE_IMAGE
                  || attachment.getSupportedAttachmentStyle() == GraphQLStoryAttachmentStyle.SHARE_LARGE_IMAGE_GALLERY)) {
            ConsumptionPhoto photo = getOrCreatePhoto(photoCache, attachment);
            largeImages.add(new LargeImageInfo(photo.getId(), attachment));
          }
        }
      } else if (graphQLStory.hasAttachments()) {
        // Only the first attachment of a story without substories is considered.
        GraphQLStoryAttachment attachment = graphQLStory.getFirstAttachment();
        if (attachment.getSupportedAttachmentStyle() == GraphQLStoryAttachmentStyle.SHARE_LARGE_IMAGE) {
          ConsumptionPhoto photo = getOrCreatePhoto(photoCache, attachment);
          largeImages.add(new LargeImageInfo(photo.getId(), attachment));
        }
      }
    }
    return largeImages;
  }

  /**
   * Linear search by photo id; returns null before the first launch or after release() cleared the
   * list, and callers then do nothing.
   */
  private GraphQLStoryAttachment findAttachment(long largeImageId) {
    if (largeImageInfos != null) {
      for (LargeImageInfo info : largeImageInfos) {
        if (info.photoId == largeImageId) {
          return info.attachment;
        }
      }
    }
    return null;
  }

  /**
   * A photo is created once per id in the cache, but its caption and feedback fields are rewritten
   * on every call, so LargeImageSource.preparePhotoAt refreshes them as the user pages.
   */
  ConsumptionPhoto getOrCreatePhoto(
      ConsumptionPhotoCache photoCache,
      GraphQLStoryAttachment attachment) {
    // target.id must parse as a long; for example "12345" becomes photo id 12345, which is also
    // the cache key and the id matched by findAttachment and updateAttachment.
    long imageId = Long.parseLong(attachment.target.id);
    ConsumptionPhoto photo = photoCache.get(imageId);
    if (photo == null) {
      photo = new ConsumptionPhoto(imageId);
      // Owner is the first actor's id, or 0 when the parent story, its actor list or that actor's
      // id is missing.
      photo.setOwnerId(attachment.getParentStory() != null &&
              attachment.getParentStory().actors != null &&
              !attachment.getParentStory().actors.isEmpty() &&
              attachment.getParentStory().actors.get(0).id != null ?
              Long.parseLong(attachment.getParentStory().actors.get(0).id) : 0);
      photo.setUri(attachment.media.image.uriString);
      photo.setWidth(attachment.media.image.width);
      photo.setHeight(attachment.media.image.height);
      photo.setCanEdit(false);
      photoCache.put(photo);
    }

    // The caption is null when buildAttribution finds neither a title nor an application.
    SpannableString attribution = buildAttribution(attachment);
    photo.setCaption(attribution);

    GraphQLFeedback feedback = findFeedback(attachment);
    if (feedback == null) {
      // if we have no feedback, then we can't like or comment
      photo.setCanViewerLike(false);
      photo.setCanViewerComment(false);
    } else {
      photo.setLikeCount(feedback.getLikeCount());
      photo.setCommentCount(feedback.getCommentCount());
      photo.setDoesViewerLike(feedback.doesViewerLike);
      photo.setCanViewerLike(feedback.canViewerLike);
      photo.setCanViewerComment(feedback.canViewerComment);
    }
    return photo;
  }

  /**
   * The caption is the title, a newline, then the attribution resource string formatted with the
   * application name, with either part omitted when absent; only the attribution part gets an
   * AttributionSpan.
   */
  private SpannableString buildAttribution(GraphQLStoryAttachment attachment) {
    StringBuilder sb = new StringBuilder();
    if (!Strings.isNullOrEmpty(attachment.title)) {
      sb.append(attachment.title);
    }
    // Stays empty without a context or application, and the span range computed below then covers
    // zero characters at the end of the text.
    String attributionLine = "";
    if (context != null && attachment.target != null && attachment.target.application != null) {
      attributionLine =
          StringUtil.format(
              context.getString(R.string.feed_image_gallery_app_attribution),
              attachment.target.application.name);
      if (sb.length() > 0) {
        sb.append("\n");
      }
      sb.append(attributionLine);
    }

    if (sb.length() > 0) {
      SpannableString attribution = new SpannableString(sb);
      // Try to find a useful URL
      String url = attachment.url;
      if (attachment.target != null) {
        if (attachment.target.androidUrls != null && !attachment.target.androidUrls.isEmpty()) {
          url = attachment.target.androidUrls.get(0);
        } else {
          url = linkExtractor.getLinkUrl(attachment.target);
        }
      }
      // Only the application attribution line is made clickable
      if (!Strings.isNullOrEmpty(url)) {
        // The span runs from length minus the attribution length to the end, covering exactly the
        // last line; for example, a 6-character title and a 10-character attribution line give a
        // length of 17 and a span from 7 to 17.
        attribution.setSpan(new AttributionSpan(this, url, attachment),
            sb.length() - attributionLine.length(), sb.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return attribution;
    }
    return null;
  }

  /**
   * Keeps list order, so id position i matches largeImageInfos position i.
   */
  static List<Long> extractIds(List<LargeImageInfo> infos) {
    List<Long> ids = new ArrayList<Long>();
    for (LargeImageInfo image : infos) {
      ids.add(image.photoId);
    }
    return ids;
  }

  /**
   * Prefers the target's feedback and falls back to the parent story's; the result is null when
   * the attachment is null or neither has feedback.
   */
  private static GraphQLFeedback findFeedback(GraphQLStoryAttachment attachment) {
    if (attachment != null) {
      GraphQLFeedback feedback = attachment.target != null ? attachment.target.getFeedback() : null;
      if (feedback == null && attachment.getParentStory() != null) {
        feedback = attachment.getParentStory().getFeedback();
      }
      return feedback;
    }

    return null;
  }

  /**
   * Replaces the stored attachment for the entry with the same photo id, so later findAttachment
   * calls see the mutated story and its feedback; if no entry matches, the list is left unchanged.
   */
  private void updateAttachment(GraphQLStoryAttachment attachment) {
    if (attachment != null && attachment.target != null && attachment.target.id != null) {
      long photoId = Long.parseLong(attachment.target.id);
      for (LargeImageInfo info : largeImageInfos) {
        if (info.photoId == photoId) {
          info.attachment = attachment;
          return;
        }
      }
    }
  }

  /**
   * Meant to be called after a launch: galleryLauncher is dereferenced without a null check.
   * Clearing empties the same list LargeImageSource reads in preparePhotoAt.
   */
  public final void release() {
    context = null;
    galleryLauncher.setLaunchEventListener(null);
    largeImageInfos.clear();
  }

  @Override
  public final void setListener(ConsumptionDataAdapter.ConsumptionDataAdapterListener listener) {
    dataAdapter.setListener(listener);
  }

  /**
   * Toggles the viewer's like on the attachment's parent story through the mutator, then posts a
   * click event and a UI update event so other feed views can follow the change.
   */
  @Override
  public final void onLikeClicked(long photoId, boolean liked) {
    GraphQLStoryAttachment attachment = findAttachment(photoId);
    if (attachment != null && attachment.getParentStory() != null) {
      FeedStoryMutator.Result result =
          storyMutator.toggleLike(attachment.getParentStory(), actorCache.getViewerActor());
      // The mutator returns the new story, so its like state and feedback id come from the
      // post-toggle story; the previous story only supplies its cache id.
      GraphQLStory story = (GraphQLStory) result.getStory();
      if (story != null && story.getFeedback() != null) {
        eventBus.post(new LikeClickedEvent(
            story.getCacheId(),
            story.getFeedback().legacyApiPostId,
            result.getPreviousStory() == null ? null : result.getPreviousStory().getCacheId(),
            story.doesViewerLike(),
            true));
        eventBus.post(new LikeUpdatedUIEvent(
            story.getFeedback().legacyApiPostId,
            story.doesViewerLike(),
            true));
        // make sure we update our cached data
        updateAttachment(story.getFirstAttachment());
      } else {
        errorReporter.reportError("LargeImageGallery", "Could not update like as mutated story contains invalid story or feedback.");
      }
    }
  }

  @Override
  public final void onCaptionChanged(long photoId, String caption) {
  }

  @Override
  public final void clearListener() {
    dataAdapter.clearListener();
  }

  /**
   * The callbacks from here through onUrlChanged have empty bodies; this manager reacts only to
   * likes, feedback clicks and menu queries.
   */
  @Override
  public final void onIndexSelected(int index) { }

  @Override
  public final void onPhotoLoaded(long id) { }
  @Override
  public final void onPhotoGettersSet(
      LaunchableGalleryFragment.CurrentPhotoGetter panOffsetGetter,
      LaunchableGalleryFragment.CurrentPhotoSetGetter photoSetGetter) { }
  @Override
  public final void onPhotoRemoved(long id) { }
  @Override
  public final void onPhotoSelected(long id) { }
  @Override
  public final void onPhotoUnselected(long id) { }
  @Override
  public final void onPhotoTagged(long id) { }
  @Override
  public final void onTagAdded(String photoId, Tag tag) { }

  @Override
  public final void onFileAdded(String path, long size, String mimeType) { }
  @Override
  public final void onStreamWritten(ByteSource source, long totalSize) { }
  @Override
  public final void onRangeWritten(
      ByteSource input, long totalSize, long offset) { }
  @Override
  public final void onUrlChanged(String url) { }

  /**
   * Throws on every call, so any path that writes a JPEG through this adapter fails with
   * IllegalStateException.
   */
  @Override
  public final File writeToJpegFile(ByteSource inputSupplier) {
    throw new IllegalStateException("Calling writeToJpegFile from an invalid state");
  }

  @Override
  @Nullable
  public final List<ExportMenuToFbHostActivity.CustomFbHostMenuItem> getCustomMenuItems() {
    // Returns null rather than an empty list.
    return null;
  }

  /**
   * Opens the feedback flyout at the given point; does nothing once release() has nulled the
   * context, or when the photo has no feedback or feedback id.
   */
  @Override
  public final void onFeedbackClicked(long photoId, Point halveSizetopPoint) {
    GraphQLStoryAttachment attachment = findAttachment(photoId);
    GraphQLFeedback feedback = attachment != null ? findFeedback(attachment) : null;
    if (context != null && feedback != null && feedback.id != null) {
      flyoutAnimationHandler.showFlyout(
          context, new FlyoutParams(feedback.id), halveSizetopPoint, AnalyticsTag.NEWSFEED);
    }
  }

  @Override
  public final boolean canShowFeedback() {
    // Feedback and menu decisions are forwarded to the injected UX adapter.
    return uxAdapter.canShowFeedback();
  }

  @Override
  public final boolean canShowMenu() {
    return uxAdapter.canShowMenu();
  }

  @Override
  public final void onMenuClosed() {
    uxAdapter.onMenuClosed();
  }

  @Override
  public final void onPause() { }

  @Override
  public final void onFragmentLaunched(LaunchableGalleryFragment currentFragment) { }
}
