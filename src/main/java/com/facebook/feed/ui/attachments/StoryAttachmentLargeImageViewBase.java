/*
 * Binds a story attachment into a view with an optional title, an optional subtitle and a square
 * large image, and opens a photo gallery when the image is tapped. Subclasses decide the image's
 * side length through computeImageSize. bindAttachment sets the texts, then binds the image, then
 * hides the whole view if none of the three is shown. A gallery passed to setGallery sends taps to
 * that sub-story gallery at its current item; bindAttachment clears it, so setGallery only takes
 * effect if it is called after binding.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.feed.photos.LargeImageGalleryManager;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.feed.ui.SubStoryGallery;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.graphql.model.GraphQLMedia;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Strings;

public abstract class StoryAttachmentLargeImageViewBase extends StoryAttachmentView
  implements DepthAwareView, SubStoryGallery.ISynchronizeSubStoryGalleryIndex
{
  /**
   * Attachment from the latest bind, read by onImageClick when the image is tapped.
   */
  private GraphQLStoryAttachment attachment;
  /**
   * Non-null only after setGallery; while set, taps open the sub-story gallery instead of the
   * single-image viewer.
   */
  private SubStoryGallery gallery;
  private final FeedImageLoader imageLoader;
  private final LargeImageGalleryManager galleryManager;
  private final UrlImage image;
  private final TextView subtitle;
  private final TextView title;

  /**
   * The layout passed in must hold the large image, title and subtitle ids with these view types,
   * because the casts below depend on them.
   */
  public StoryAttachmentLargeImageViewBase(Context context, int layoutResId)
  {
    super(context, null);
    setContentView(layoutResId);
    this.image = ((UrlImage)getView(R.id.feed_story_large_image_attachment));
    this.title = ((TextView)getView(R.id.story_attachment_title));
    this.subtitle = ((TextView)getView(R.id.story_attachment_subtitle));
    FbInjector injector = getInjector();
    this.imageLoader = injector.getInstance(FeedImageLoader.class);
    this.galleryManager = LargeImageGalleryManager.getInstance(injector);
    // The tap is forwarded to onImageClick, which uses whatever attachment and gallery the view
    // holds at tap time, not at construction.
    this.image.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        StoryAttachmentLargeImageViewBase.this.onImageClick();
      }
    });
    injector.getInstance(FeedRendererOptions.class);
    // No placeholder drawable is shown while loading; only the placeholder background color fills
    // the space.
    this.image.setPlaceHolderDrawable(null);
    this.image.setPlaceholderBackgroundResourceId(R.color.feed_story_photo_placeholder_color);
    TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
    TrackingNodes.setTrackingNode(this.image, TrackingNodes.TrackingNode.LARGE_MEDIA_ATTACHMENT);
    TrackingNodes.setTrackingNode(this.title, TrackingNodes.TrackingNode.TITLE);
    TrackingNodes.setTrackingNode(this.subtitle, TrackingNodes.TrackingNode.SUBTITLE);
  }

  /**
   * Returns true only when the media exists, the loader yields fetch params and computeImageSize
   * returns non-zero. For example, null media gives false and the image is hidden. The size is
   * written to both width and height, so the image is always square.
   */
  private boolean bindImage(GraphQLStoryAttachment attachment)
  {
    boolean imageBound = false;
    GraphQLMedia media = attachment.media;
    FetchImageParams imageParams = null;
    if (media != null)
      imageParams = this.imageLoader.getImageParams(media, FeedImageLoader.FeedImageType.ShareLargeImage);
    if (imageParams != null)
    {
      this.image.setImageParams(imageParams);
      // The large-image dimension is handed to the subclass as the maximum width; a result of 0
      // means the image is not shown, even though its params were already set.
      int size = computeImageSize(attachment, this.context.getResources().getDimensionPixelSize(R.dimen.feed_attachment_large_image_size));
      if (size != 0)
      {
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.image.setLayoutParams(layoutParams);
        imageBound = true;
      }
    }
    return imageBound;
  }

  @Override
  protected final void bindAttachment(GraphQLStoryAttachment attachment)
  {
    // Clearing here stops a reused view from opening the gallery of an earlier attachment.
    this.gallery = null;
    this.attachment = attachment;
    String titleText = getTitleText(attachment);
    // Null and empty titles both hide the title view rather than showing blank text.
    if (!Strings.isNullOrEmpty(titleText))
    {
      this.title.setText(titleText);
      this.title.setVisibility(VISIBLE);
    }
    else
    {
      this.title.setVisibility(GONE);
    }
    String subtitleText = getSubtitleText(attachment);
    if (!Strings.isNullOrEmpty(subtitleText))
    {
      this.subtitle.setText(subtitleText);
      this.subtitle.setVisibility(VISIBLE);
    }
    else
    {
      this.subtitle.setVisibility(GONE);
    }
    // bindImage runs after the texts, and its result alone decides the image's visibility.
    boolean hasImage = bindImage(attachment);
    this.image.setVisibility(hasImage ? VISIBLE : GONE);
    // The whole view is hidden when it has neither text nor image to show
    int visibility = GONE;
    // Example: empty title, null subtitle and bindImage returning false leave visibility at GONE;
    // any one of the three makes it VISIBLE.
    if ((!Strings.isNullOrEmpty(titleText)) || (!Strings.isNullOrEmpty(subtitleText)) || (hasImage))
      visibility = VISIBLE;
    setVisibility(visibility);
  }

  /**
   * Subclasses return the square side length in pixels, or 0 to hide the image; maxWidth comes
   * from the large-image dimension resource.
   */
  protected abstract int computeImageSize(GraphQLStoryAttachment attachment, int maxWidth);

  // Prefers the parent of the attachment's story when there is one
  protected static GraphQLStory resolveStory(GraphQLStoryAttachment attachment)
  {
    // A null attachment or one without a parent story yields null; a parent story that has no
    // parent of its own is returned as is.
    return attachment != null && attachment.getParentStory() != null
        ? attachment.getParentStory().parent != null ? attachment.getParentStory().parent
        : attachment.getParentStory() : null;
  }

  @Override
  public void setGallery(SubStoryGallery gallery)
  {
    this.gallery = gallery;
  }

  final void onImageClick()
  {
    // With no resolvable story the tap does nothing.
    GraphQLStory story = resolveStory(this.attachment);
    if (story != null)
    {
      if (this.gallery != null)
      {
        // The gallery's current item is passed so the viewer opens on the picture that is showing
        // now.
        this.galleryManager.showFromSubStory(story, this.gallery, this.gallery.getCurrentItem());
        return;
      }
      this.galleryManager.showFromImage(story, this.image);
      return;
    }
  }
}
