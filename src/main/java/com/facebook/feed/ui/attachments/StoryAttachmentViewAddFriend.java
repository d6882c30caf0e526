/*
 * Shows a person attachment with a photo, a name, one line of extra text and an icon that sends or
 * cancels a friend request. bindAttachment fills the photo, the profile link and the name, then
 * setRequestedState sets the extra line and the icon from the attachment's request-sent flag. Each
 * icon tap calls the friending client, flips that flag on the attachment and runs
 * setRequestedState again, so the icon alternates between its two states and the attachment object
 * carries the state into later binds.
 */
package com.facebook.feed.ui.attachments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.util.StringLocaleUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.feed.ui.DepthAwareView;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.friends.FriendingClient;
import com.facebook.friends.constants.FriendRequestCancelRef;
import com.facebook.friends.constants.FriendRequestHowFound;
import com.facebook.graphql.enums.GraphQLObjectType;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.inject.FbInjector;
import com.facebook.widget.images.UrlImage;

public class StoryAttachmentViewAddFriend extends StoryAttachmentView
  implements DepthAwareView
{

  /**
   * Used by both icon click listeners to send or cancel the request.
   */
  final FriendingClient friendingClient;
  /**
   * Kept for looking up the string resources that setRequestedState shows.
   */
  private final Context viewContext;
  private final UrlImage image;
  private final FeedImageLoader imageLoader;
  private final TextView name;
  private final TextView extra;
  private final ImageView addFriendIcon;

  public StoryAttachmentViewAddFriend(Context context)
  {
    super(context, null);
    FbInjector injector = getInjector();
    this.viewContext = context;
    this.imageLoader = injector.getInstance(FeedImageLoader.class);
    this.friendingClient = injector.getInstance(FriendingClient.class);
    setContentView(R.layout.feed_story_attachment_style_add_friend);
    this.image = ((UrlImage)getView(R.id.story_attachment_image));
    this.name = ((TextView)getView(R.id.story_attachment_name));
    this.extra = ((TextView)getView(R.id.story_attachment_extra));
    this.addFriendIcon = ((ImageView)getView(R.id.story_attachment_add_friend_icon));
    TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.ATTACHMENT);
    TrackingNodes.setTrackingNode(this.image, TrackingNodes.TrackingNode.PHOTO);
    TrackingNodes.setTrackingNode(this.name, TrackingNodes.TrackingNode.TITLE);
    TrackingNodes.setTrackingNode(this.addFriendIcon, TrackingNodes.TrackingNode.ADD_FRIEND_BUTTON);
  }

  @Override
  protected final void bindAttachment(GraphQLStoryAttachment attachment)
  {
    // The photo is shown only when the media and its image both exist; otherwise it is hidden.
    if ((attachment.media != null) && (attachment.media.image != null))
    {
      this.image.setVisibility(View.VISIBLE);
      this.image.setImageParams(this.imageLoader.getImageParams(attachment.media, FeedImageLoader.FeedImageType.AddFriend));
    }
    else
    {
      this.image.setVisibility(View.GONE);
    }
    // A profile link is built only from a non-empty target id; otherwise the link is cleared so a
    // reused view keeps no earlier link.
    if ((attachment.target != null) && (!StringUtil.isEmpty(attachment.target.id)))
      setLinkUrl(StringLocaleUtil.format("fb://profile/%s", attachment.target.id));
    else
      clearLinkUrl();
    this.name.setText(attachment.title);
    setRequestedState(attachment);
  }

  /**
   * Each call replaces the icon's click listener, so only the listener for the current state is
   * active. The listeners parse attachment.target.id as a long when tapped, so the target must be
   * present with a numeric id by then.
   */
  final void setRequestedState(final GraphQLStoryAttachment attachment)
  {
    if (attachment.isRequestSent())
    {
      this.extra.setText(this.viewContext.getResources().getString(R.string.feed_pymk_requested));
      this.addFriendIcon.setImageResource(R.drawable.friending_glyph_friends);
      this.addFriendIcon.setContentDescription(this.viewContext.getResources().getString(R.string.accessibility_friending_outgoing_request));
      this.addFriendIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          StoryAttachmentViewAddFriend.this.friendingClient.cancelFriendRequest(Long.parseLong(attachment.target.id), FriendRequestCancelRef.FEED);
          // The flag is changed before the view is redrawn so the next setRequestedState call
          // takes the other branch.
          attachment.setRequestSent(false);
          StoryAttachmentViewAddFriend.this.setRequestedState(attachment);
        }
      });
      return;
    }
    // Cleared first so that, with no subtitle, the line is blank instead of keeping the requested
    // text from the other state.
    this.extra.setText("");
    if (attachment.getSubTitle() != null)
      this.extra.setText(attachment.getSubTitle().text);
    this.addFriendIcon.setImageResource(R.drawable.friending_glyph_add_friend);
    this.addFriendIcon.setContentDescription(this.viewContext.getResources().getString(R.string.accessibility_friending_can_request));
    this.addFriendIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        StoryAttachmentViewAddFriend.this.friendingClient.sendFriendRequest(Long.parseLong(attachment.target.id), FriendRequestHowFound.NEWSFEED, null, null);
        attachment.setRequestSent(true);
        StoryAttachmentViewAddFriend.this.setRequestedState(attachment);
      }
    });
  }

  /**
   * True only when the first action link is of the add-friend type; a null or empty list gives
   * false, and later links are never checked.
   */
  public static boolean isAddFriendAttachment(GraphQLStoryAttachment attachment)
  {
    return (attachment.actionLinks != null) && (attachment.actionLinks.size() > 0)
        ? attachment.actionLinks.get(0).objectType.getType() == GraphQLObjectType.ObjectType.AddFriendActionLink
        : false;
  }
}
