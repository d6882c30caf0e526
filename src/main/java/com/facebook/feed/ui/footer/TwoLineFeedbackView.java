/*
 * Shows a story's like and comment counts and a like toggle. bind stores the story, and refresh
 * redraws everything from it. toggleLike sends the opposite of the current like state and redraws
 * at once, fading in the bling bar. A failed request redraws again only if the view still holds
 * that same story, since a reused view may by then show another.
 */
package com.facebook.feed.ui.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.renderer.FeedUnitViewStyle;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.widget.CustomLinearLayout;

/**
 * A story's likes and comments on one line (the bling bar) and its Like and Comment buttons on
 * the next. A tap on Like likes or unlikes the story at once and writes it; a failed write shows
 * the story as it was.
 */
public class TwoLineFeedbackView extends CustomLinearLayout {
    private final View blingBar;
    private final TextView blingBarText;
    private final TextView likeButton;
    private final UFIService ufiService;
    private final AndroidThreadUtil threadUtil;
    private boolean disableBlingBarAnimation;
    /**
     * Set by bind and read by refresh and toggleLike, so neither of those may run before the first
     * bind.
     */
    private GraphQLStory story;

    public TwoLineFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setContentView(R.layout.feed_two_line_feedback);
        blingBar = getView(R.id.feed_feedback_bling_bar_container);
        blingBarText = (TextView) getView(R.id.feed_feedback_bling_bar_text);
        likeButton = (TextView) getView(R.id.feed_feedback_like_button);
        ufiService = getInjector().getInstance(UFIService.class);
        threadUtil = getInjector().getInstance(AndroidThreadUtil.class);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLike();
            }
        });
    }

    public void setDisableBlingBarAnimation(boolean disable) {
        this.disableBlingBarAnimation = disable;
    }

    public void bind(GraphQLStory story, FeedUnitViewStyle style, StoryRenderContext renderContext) {
        this.story = story;
        refresh(false);
    }

    /**
     * changed is true only for a like tap or its failure; it drives the fade-in, and bind always
     * passes false.
     */
    private void refresh(boolean changed) {
        int likes = story.getLikesCount();
        int comments = story.getCommentsCount();
        blingBarText.setText(getResources().getString(R.string.feed_bling_bar,
                getResources().getQuantityString(R.plurals.feed_likes, likes, likes),
                getResources().getQuantityString(R.plurals.feed_comments, comments, comments)));
        // With 0 likes and 0 comments the bar is hidden, though its text is still set.
        blingBar.setVisibility(likes + comments > 0 ? VISIBLE : GONE);
        // Starts fully transparent and animates to opaque; setDisableBlingBarAnimation(true) skips
        // this and leaves the alpha as it is.
        if (changed && !disableBlingBarAnimation) {
            blingBar.setAlpha(0f);
            blingBar.animate().alpha(1f).start();
        }
        likeButton.setText(story.doesViewerLike() ? R.string.feed_unlike : R.string.feed_like);
        // Enabled only when the story has feedback that lets the viewer like; a story without
        // feedback gets a disabled button.
        likeButton.setEnabled(story.getFeedback() != null && story.getFeedback().canViewerLike);
    }

    private void toggleLike() {
        // Captures the story the tap was for, so the failure handler can tell whether the view was
        // rebound meanwhile.
        final GraphQLStory liked = story;
        threadUtil.addCallback(ufiService.setLike(liked, !liked.doesViewerLike()), new OperationResultFutureCallback() {
            @Override
            protected void onSuccessfulResult(Object result) {
            }

            @Override
            protected void onServiceException(ServiceException exception) {
                if (story == liked) {
                    refresh(true);
                }
            }
        });
        // Runs right after the request is issued and before any result, so the button and counts
        // change without waiting.
        refresh(true);
    }
}
