/*
 * A reusable row whose state moves through bind, then showPending, then either showOutcome or
 * showError. Subclasses label the two buttons and may override showActions to hide more. bind
 * stores the person that getPerson hands to click handlers. It also resets the picture, name,
 * status and buttons, so a rebound row shows no stale outcome.
 */
package com.facebook.friends.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.friends.model.FriendingPerson;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.images.UrlImage;

/**
 * A person's row on the friend requests screen: picture, name, the row's action buttons and a
 * status line that tells the outcome of an action.
 */
public abstract class FriendingRowView extends CustomViewGroup {
  private final UrlImage picture;
  private final TextView name;
  private final TextView status;
  protected final Button primaryButton;
  protected final Button secondaryButton;
  private FriendingPerson person;

  protected FriendingRowView(Context context) {
    super(context, null, 0);
    setContentView(R.layout.friending_row_view);
    picture = (UrlImage) getView(R.id.friending_row_picture);
    name = (TextView) getView(R.id.friending_row_name);
    status = (TextView) getView(R.id.friending_row_status);
    primaryButton = (Button) getView(R.id.friending_row_primary_button);
    secondaryButton = (Button) getView(R.id.friending_row_secondary_button);
  }

  public final void bind(FriendingPerson person, View.OnClickListener primaryAction,
      View.OnClickListener secondaryAction) {
    this.person = person;
    // A null URI clears the image instead of leaving the previous person's picture in place.
    if (person.profilePictureUri != null) {
      picture.setImageParams(Uri.parse(person.profilePictureUri));
    } else {
      picture.setImage(null, null);
    }
    name.setText(person.name);
    status.setVisibility(GONE);
    // A null listener leaves that button with no click action, as on suggestion rows.
    primaryButton.setOnClickListener(primaryAction);
    secondaryButton.setOnClickListener(secondaryAction);
    showActions(true);
  }

  public final FriendingPerson getPerson() {
    return person;
  }

  /** While an action runs, its buttons stay but can't be pressed again. */
  public final void showPending() {
    primaryButton.setEnabled(false);
    secondaryButton.setEnabled(false);
  }

  /** The action is done: the buttons go and the status says what happened. */
  public final void showOutcome(int messageResId) {
    showActions(false);
    showStatus(getResources().getString(messageResId));
  }

  /** The action failed: the buttons can be pressed again and the status says why. */
  public final void showError(String message) {
    showActions(true);
    showStatus(message);
  }

  private void showStatus(String message) {
    status.setText(message);
    status.setVisibility(VISIBLE);
  }

  /**
   * Only the primary button's visibility follows shown. Both buttons are re-enabled either way,
   * undoing showPending, and the secondary button's visibility is left to subclasses.
   */
  protected void showActions(boolean shown) {
    primaryButton.setVisibility(shown ? VISIBLE : GONE);
    primaryButton.setEnabled(true);
    secondaryButton.setEnabled(true);
  }
}
