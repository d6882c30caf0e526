/*
 * A comment edit box styled for a permalink list that reports each finished edit on the feed event
 * bus. The constructor picks a bottom or middle background from isLast, insets it, adds padding
 * and gives the profile image a fixed square size. Saving publishes a CommentEditDoneEvent with
 * the comment and the current text. Cancelling publishes the same event with null text, so
 * subscribers can tell a cancel from a save by the null text.
 */
package com.facebook.feed.ui.permalink;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.R;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents$CommentEditDoneEvent;
import com.facebook.inject.FbInjector;
import com.facebook.ufiservices.ui.CommentEditView;

public class PermalinkCommentEditView extends CommentEditView {
    private final FeedEventBus eventBus;

    public PermalinkCommentEditView(Context context, boolean isLast) {
        super(context);
        this.eventBus = FeedEventBus.getInstance(FbInjector.get(context));
        Drawable commentBg = getResources().getDrawable(isLast ? R.drawable.feed_permalink_bg_bottom : R.drawable.feed_permalink_bg_middle);
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.permalink_contents_margin);
        // Only the last item has no bottom inset. Any other item keeps a gap of one_px below it,
        // for example a 1-pixel strip when that dimension is 1.
        int bottomMargin = isLast ? 0 : getResources().getDimensionPixelSize(R.dimen.one_px);
        setBackgroundDrawable(new InsetDrawable(commentBg, sideMargin, 0, sideMargin, bottomMargin));
        int padding = getResources().getDimensionPixelOffset(R.dimen.permalink_comment_edit_padding);
        // The padding is added to the existing padding on each side rather than replacing it.
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding, getPaddingRight() + padding, getPaddingBottom() + padding);
        View profileImgView = getView(R.id.ufiservices_flyout_profile_image_view);
        ViewGroup.LayoutParams profileImgLayoutParams = profileImgView.getLayoutParams();
        // Width and height both use feed_profile_image_size, so the image is square.
        profileImgLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.feed_profile_image_size);
        profileImgLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.feed_profile_image_size);
        profileImgView.setLayoutParams(profileImgLayoutParams);
    }

    @Override
    protected final void onSaveEdit() {
        this.eventBus.publish(new UfiEvents$CommentEditDoneEvent(getComment(), getTextView().getText()));
    }

    @Override
    protected final void onCancelEdit() {
        // Null text marks the edit as cancelled rather than saved.
        this.eventBus.publish(new UfiEvents$CommentEditDoneEvent(getComment(), null));
    }
}
