/*
 * A bar view bound to one Feedback and one listener at a time. bind stores both and rebuilds the
 * counts, the Like label and both click handlers. The handlers read the listener and feedback
 * through the static accessors when tapped, not when bound, so a later bind redirects them.
 */
package com.facebook.photos.consumptiongallery.snowflake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.photos.consumptiongallery.ConsumptionPhoto;
import com.facebook.photos.consumptiongallery.Feedback;

/**
 * A photo's like and comment bar: its counts, Like (or Unlike) and Comment, each told to the
 * listener.
 */
public class SnowflakeUfi extends LinearLayout {
    private Feedback feedback;
    private SnowflakePhotoView$SnowflakePhotoViewListener listener;

    public SnowflakeUfi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessors for the fields set by bind; both are null until bind runs.
     */
    static Feedback getFeedback(SnowflakeUfi ufi) {
        return ufi.feedback;
    }

    static SnowflakePhotoView$SnowflakePhotoViewListener getListener(SnowflakeUfi ufi) {
        return ufi.listener;
    }

    void bind(Feedback feedback, SnowflakePhotoView$SnowflakePhotoViewListener listener) {
        this.feedback = feedback;
        this.listener = listener;
        final ConsumptionPhoto photo = feedback.photo;
        ((TextView) findViewById(R.id.snowflake_counts)).setText(getResources().getString(R.string.feed_bling_bar,
                getResources().getQuantityString(R.plurals.feed_likes, photo.getLikeCount(), photo.getLikeCount()),
                getResources().getQuantityString(R.plurals.feed_comments, photo.getCommentCount(), photo.getCommentCount())));
        TextView like = (TextView) findViewById(R.id.snowflake_like);
        // The label names what a tap does: Unlike while the viewer likes the photo.
        like.setText(photo.doesViewerLike() ? R.string.feed_unlike : R.string.feed_like);
        like.setEnabled(photo.canViewerLike());
        // The photo captured here is read again at tap time, so liked is the opposite of its state
        // then: a liked photo sends false.
        like.setOnClickListener(view -> {
            // Nothing happens while no listener is bound.
            if (getListener(this) != null) {
                getListener(this).onLikeChanged(getFeedback(this), !photo.doesViewerLike());
            }
        });
        findViewById(R.id.snowflake_comment).setEnabled(photo.canViewerComment());
        findViewById(R.id.snowflake_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFeedback must return non-null here, since only the listener is null-checked. Clicks
                // are ignored while the feedback cannot be interacted with.
                if (SnowflakeUfi.getFeedback(SnowflakeUfi.this).canInteract() && SnowflakeUfi.getListener(SnowflakeUfi.this) != null) {
                    SnowflakeUfi.getListener(SnowflakeUfi.this).onFeedbackClicked(SnowflakeUfi.getFeedback(SnowflakeUfi.this), view);
                }
            }
        });
    }
}
