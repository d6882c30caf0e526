/*
 * Shows a generic attachment with an optional image, a title, a subtitle from the attachment's
 * source and a link to its URL. Beta builds also give the view a highlighted background and
 * replace the subtitle with the attachment's style list on several lines.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.build.BuildConstants;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.widget.images.UrlImage;

public class StoryAttachmentViewBase extends StoryAttachmentView
  implements DepthAwareView
{
  private final UrlImage image;
  private final TextView subtitle;
  private final TextView title;

  public StoryAttachmentViewBase(Context context)
  {
    super(context, null);
    setContentView(R.layout.feed_story_attachment_style_base);
    this.image = ((UrlImage)getView(R.id.story_attachment_image));
    this.title = ((TextView)getView(R.id.story_attachment_title));
    this.subtitle = ((TextView)getView(R.id.story_attachment_subtitle));
    TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
    TrackingNodes.setTrackingNode(this.image, TrackingNodes.TrackingNode.PHOTO);
    TrackingNodes.setTrackingNode(this.title, TrackingNodes.TrackingNode.TITLE);
    TrackingNodes.setTrackingNode(this.subtitle, TrackingNodes.TrackingNode.SUBTITLE);
  }

  @Override
  protected final void bindAttachment(GraphQLStoryAttachment attachment)
  {
    // The image is loaded straight from the media's URI string rather than through the feed image
    // loader.
    if ((attachment.media != null) && (attachment.media.image != null))
    {
      this.image.setVisibility(VISIBLE);
      this.image.setImageParams(Uri.parse(attachment.media.image.uriString));
    }
    else
    {
      this.image.setVisibility(GONE);
    }
    this.title.setText(attachment.title);
    // With no source the subtitle is set to null, which leaves it empty.
    this.subtitle.setText(attachment.source != null ? attachment.source.text : null);
    // The link is cleared when there is no URL so a reused view keeps no earlier link.
    if (attachment.url != null)
      setLinkUrl(attachment.url);
    else
      clearLinkUrl();
    // Beta builds highlight the attachment and show its style list
    if (BuildConstants.isBetaBuild())
    {
      // The beta background gets 2 pixels of padding on every side, and the style list text
      // overwrites the source subtitle set above.
      View attachmentView = getView(R.id.feed_story_attachment);
      attachmentView.setBackgroundResource(R.drawable.feed_story_attachment_base_bg_beta);
      attachmentView.setPadding(2, 2, 2, 2);
      this.subtitle.setText("RageShake me! " + attachment.styleList.toString());
      this.subtitle.setSingleLine(false);
    }
    else
    {
      // Outside beta builds the subtitle stays on one line.
      this.subtitle.setSingleLine(true);
    }
  }
}
