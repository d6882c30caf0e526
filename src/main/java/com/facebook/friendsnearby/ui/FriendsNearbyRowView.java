/*
 * Shows one Friends Nearby entry as a row: profile photo, name, nearby text, optional meta text,
 * and message and poke buttons. The constructor inflates the layout and caches its child views.
 * bind fills the views from an item and wires clicks to an OnClickListener, passing the node id.
 * updateActionButtons picks which buttons and divider show from the node's poke and message
 * permissions.
 */
package com.facebook.friendsnearby.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.common.util.StringUtil;
import com.facebook.friendsnearby.server.FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.images.UrlImage;

public class FriendsNearbyRowView extends CustomViewGroup {

  public interface OnClickListener {
    public void onRowClick(String contactId);

    public void onMessageClick(String contactId);

    public void onPokeClick(String contactId);
  }

  private final ViewGroup timelineContainer;
  private final UrlImage profileImage;
  private final TextView nameView;
  private final TextView subtitleView;
  private final TextView metaView;
  private final ImageView messageButton;
  /**
   * Package-visible, unlike the other child views; the poke click handler also disables it.
   */
  final ImageView pokeButton;
  private final View buttonDivider;

  public FriendsNearbyRowView(Context context) {
    super(context, null, 0);
    setContentView(R.layout.friends_nearby_row_view);
    timelineContainer = (ViewGroup) this.getView(R.id.friends_nearby_row_timeline);
    profileImage = (UrlImage) this.getView(R.id.friends_nearby_row_profile_photo);
    nameView = (TextView) this.getView(R.id.friends_nearby_row_name);
    subtitleView = (TextView) this.getView(R.id.friends_nearby_row_subtitle);
    metaView = (TextView) this.getView(R.id.friends_nearby_row_meta);
    messageButton = (ImageView) this.getView(R.id.friends_nearby_row_message_button);
    pokeButton = (ImageView) this.getView(R.id.friends_nearby_row_poke_button);
    buttonDivider = this.getView(R.id.friends_nearby_row_button_divider);
  }

  /**
   * The item's node and nearby context are dereferenced directly, so both must be non-null; the
   * meta context may be null. Click listeners are replaced on each call, so a reused row reports
   * the latest item's id.
   */
  public final void bind(final FetchFriendsNearbyGraphQLInterfaces$FriendsNearbyItem item,
      final OnClickListener listener, boolean pokeDisabled) {
    if (item.getNode().getProfilePicture() != null) {
      profileImage.setImageParams(Uri.parse(item.getNode().getProfilePicture().getUri()));
    } else {
      // Clears the image when there is no profile picture, so a reused row does not keep the
      // previous photo.
      profileImage.setImage(null, null);
    }
    nameView.setText(item.getNode().getName());
    subtitleView.setText(item.getNearbyContext().getText());
    // A null meta context or empty text hides the meta line with GONE, so it takes no space.
    String metaText = item.getMetaContext() == null ? "" : item.getMetaContext().getText();
    if (StringUtil.isEmpty(metaText)) {
      metaView.setVisibility(GONE);
    } else {
      metaView.setVisibility(VISIBLE);
      metaView.setText(metaText);
    }
    updateActionButtons(item.getNode().canViewerPoke(), item.getNode().canViewerMessage());
    final String userId = item.getNode().getId();
    // pokeDisabled sets only the starting state; clicking the poke button disables it again until
    // the next bind.
    pokeButton.setEnabled(!pokeDisabled);

    timelineContainer.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        listener.onRowClick(userId);
      }
    });
    messageButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        listener.onMessageClick(userId);
      }
    });
    pokeButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        listener.onPokeClick(userId);
        // Disabling after notifying the listener blocks repeated pokes from this row.
        pokeButton.setEnabled(false);
      }
    });
  }

  /**
   * With both actions allowed, each button gets its own background; with only one allowed, the
   * visible button gets the single-action background. For example, canPoke true and canMessage
   * false shows poke with the single background and the divider, and hides message. INVISIBLE
   * keeps each hidden view's layout space.
   */
  private void updateActionButtons(boolean canPoke, boolean canMessage) {
    if (!canPoke && !canMessage) {
      pokeButton.setVisibility(INVISIBLE);
      messageButton.setVisibility(INVISIBLE);
      buttonDivider.setVisibility(INVISIBLE);
    } else if (!canPoke) {
      pokeButton.setVisibility(INVISIBLE);
      messageButton.setVisibility(VISIBLE);
      buttonDivider.setVisibility(INVISIBLE);
      messageButton.setBackgroundResource(R.drawable.single_action_nearby_friend_bg);
    } else if (!canMessage) {
      pokeButton.setVisibility(VISIBLE);
      messageButton.setVisibility(INVISIBLE);
      buttonDivider.setVisibility(VISIBLE);
      pokeButton.setBackgroundResource(R.drawable.single_action_nearby_friend_bg);
    } else {
      pokeButton.setVisibility(VISIBLE);
      messageButton.setVisibility(VISIBLE);
      buttonDivider.setVisibility(VISIBLE);
      messageButton.setBackgroundResource(R.drawable.message_nearby_friend_bg);
      pokeButton.setBackgroundResource(R.drawable.poke_nearby_friend_bg);
    }
  }
}
