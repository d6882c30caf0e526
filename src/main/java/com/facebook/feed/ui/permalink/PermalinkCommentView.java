/*
 * Renders one comment row on a permalink screen and turns taps on it into events on the feed event
 * bus (like, delete, retry, edit history, people who like it). The constructor inflates one of two
 * layouts, chosen by whether the row is the last comment, looks up its child views and pulls
 * services from the injector. bind() fills the row from a GraphQLComment and sets which parts are
 * visible from the comment's publish state, author, edit flag and the caller's flags. The comment
 * and storyId that bind() stores are read by the click listeners only when a tap happens, so each
 * listener acts on the most recently bound comment. setIsPressed() swaps the background and
 * recomputes padding, and onLayout() can enlarge the tap areas of the like controls.
 */
package com.facebook.feed.ui.permalink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.view.tracking.TrackingNodes;
import com.facebook.common.timeformat.DefaultTimeFormatUtil;
import com.facebook.common.timeformat.TimeFormatUtil;
import com.facebook.common.ui.util.CompoundTouchDelegate;
import com.facebook.common.util.TriState;
import com.facebook.fbui.tinyclicks.MasterTouchDelegateController;
import com.facebook.feed.prefs.FeedRendererOptions;
import com.facebook.feed.renderer.IFeedUnitRenderer;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.attachments.StoryAttachmentsSection;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents.CommentDeleteClickedEvent;
import com.facebook.feed.util.event.UfiEvents.CommentEditHistoryEvent;
import com.facebook.feed.util.event.UfiEvents.CommentLikeClickedEvent;
import com.facebook.feed.util.event.UfiEvents.CommentRetryEvent;
import com.facebook.feed.util.event.UfiEvents.OptimisticCommentDeleteEvent;
import com.facebook.graphql.model.FeedOptimisticPublishState;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLActorCache;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.util.GraphQLLinkExtractor;
import com.facebook.inject.FbInjector;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.ufiservices.annotations.IsCommentEditingEnabled;
import com.facebook.ufiservices.annotations.IsReadCommentAttachmentsEnabled;
import com.facebook.ufiservices.ui.FbCommentOnClickListener;
import com.facebook.ufiservices.ui.FbCommentView;
import com.facebook.ufiservices.util.LinkifyUtil;
import com.facebook.ufiservices.util.UFIServicesUIUtils;
import com.facebook.ui.dialogs.ActionSheetDialogBuilder;
import com.facebook.ui.images.fetch.FetchImageParams;
import com.facebook.widget.OverlayableLinearLayout;
import com.facebook.widget.images.UrlImage;
import com.facebook.widget.touch.TouchDelegateUtils;
import com.fasterxml.jackson.databind.JsonNode;

import javax.inject.Provider;

public class PermalinkCommentView extends OverlayableLinearLayout implements FbCommentView {
    /**
     * Replaced on every bind(); the annotations, delete, like and retry handlers read this field
     * when tapped, not when they were attached.
     */
    GraphQLComment comment;
    final Context context;
    final FeedEventBus eventBus;
    final IFeedIntentBuilder feedIntentBuilder;
    final Provider<GraphQLActorCache> actorCacheProvider;
    private final View retryButton;
    private final LinkifyUtil linkifyUtil;
    private final GraphQLLinkExtractor linkExtractor;
    private final IFeedUnitRenderer feedUnitRenderer;
    private final TextView authorName;
    private final Boolean isCommentEditingEnabled;
    private final UrlImage profilePicture;
    private final TextView time;
    private final View metadata;
    private final TextView body;
    private final StoryAttachmentsSection attachments;
    private final TextView likeSeparator;
    private final TextView likeButton;
    private final TextView likeCountSeparator;
    private final LinearLayout likeCountContainer;
    private final ImageView likeCountIcon;
    private final TextView likeCount;
    private final TextView annotationsSeparator;
    private final TextView annotations;
    private final View editUpdating;
    protected final View container;
    private final FeedRendererOptions rendererOptions;
    private final Provider<TriState> attachmentsEnabled;
    /**
     * True only when the injected MasterTouchDelegateController reports itself disabled;
     * onLayout() checks it before adding its own enlarged tap areas.
     */
    private boolean needsTouchDelegate;
    private final int disabledOverlayColor;
    /**
     * Fixed at construction; it picks the layout, the container view id and the pair of background
     * drawables used by setIsPressed().
     */
    private boolean isLastComment;
    private boolean isPressed;
    /**
     * A null value hides the like button in bind(), because the like event needs a story id.
     */
    String storyId;

    /**
     * lastComment must match the row's position: it selects the layout, and the container lookup
     * below uses an id that exists only in the matching layout.
     */
    public PermalinkCommentView(Context context, boolean lastComment) {
        super(context, null);
        this.isLastComment = lastComment;

        if (lastComment) {
            setContentView(R.layout.feed_permalink_comment_last);
        } else {
            setContentView(R.layout.feed_permalink_comment_middle);
        }
        setOrientation(VERTICAL);
        authorName = findViewById(R.id.comment_author);
        retryButton = findViewById(R.id.comment_retry);
        profilePicture = findViewById(R.id.comment_profile_picture);
        body = findViewById(R.id.comment_body);
        attachments = findViewById(R.id.comment_attachments);
        metadata = findViewById(R.id.comment_metadata);
        time = findViewById(R.id.comment_time);
        likeButton = findViewById(R.id.comment_like);
        annotationsSeparator = findViewById(R.id.comment_annotations_separator);
        annotations = findViewById(R.id.comment_annotations);
        likeSeparator = findViewById(R.id.comment_like_separator);
        likeCountSeparator = findViewById(R.id.comment_like_count_separator);
        likeCountContainer = findViewById(R.id.comment_like_count_container);
        likeCountIcon = findViewById(R.id.comment_like_count_icon);
        likeCount = findViewById(R.id.comment_like_count);
        editUpdating = findViewById(R.id.comment_edit_updating);
        // container must be set before setIsPressed(false) runs further down, which calls methods
        // on it.
        container = lastComment ? findViewById(R.id.permalink_comment_container_last) : findViewById(R.id.permalink_comment_container_middle);

        // setMovementMethod makes a TextView focusable, so focus is turned off again right after
        // while the link spans in the name and body stay tappable.
        authorName.setMovementMethod(LinkMovementMethod.getInstance());
        authorName.setFocusable(false);

        body.setMovementMethod(LinkMovementMethod.getInstance());
        body.setFocusable(false);

        annotations.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Window coordinates plus half the size give the view's centre, e.g. a view at
                // (100, 400) that is 200 wide and 40 high gives (200, 420).
                final int[] location = new int[2];
                v.getLocationInWindow(location);
                // Tap on center of the view
                location[0] += v.getWidth() / 2;
                location[1] += v.getHeight() / 2;

                // eventBus is assigned later in this constructor, but the handler only reads it on
                // a tap, after construction has finished.
                eventBus.publish(new CommentEditHistoryEvent(comment, new Point(location[0], location[1])));
            }
        });

        this.context = context;
        FbInjector injector = getInjector();
        linkifyUtil = injector.getInstance(LinkifyUtil.class);
        linkExtractor = GraphQLLinkExtractor.getInstance();
        feedUnitRenderer = injector.getInstance(IFeedUnitRenderer.class);
        feedIntentBuilder = injector.getInstance(IFeedIntentBuilder.class);
        actorCacheProvider = injector.getProvider(GraphQLActorCache.class);
        eventBus = FeedEventBus.getInstance(injector);
        rendererOptions = injector.getInstance(FeedRendererOptions.class);
        attachmentsEnabled = injector.getProvider(TriState.class, IsReadCommentAttachmentsEnabled.class);
        // Unboxed in the test below, so the injector has to supply a non-null Boolean here.
        isCommentEditingEnabled = injector.getInstance(Boolean.class, IsCommentEditingEnabled.class);

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRetryDialog();
            }
        });

        // if comment editing not enabled, show edited text as grey
        if (!isCommentEditingEnabled) {
            annotations.setTextColor(getResources().getColor(R.color.feed_story_light_gray_text_color));
        }

        // turn off permalink touch delegate if touch delegate controller says we should
        this.needsTouchDelegate = !injector.getInstance(MasterTouchDelegateController.class).isEnabled();

        disabledOverlayColor = getResources().getColor(R.color.disabled_overlay_color);

        // Applies the unpressed background and padding at once; it needs isLastComment and
        // container, both set above.
        setIsPressed(false);

        // Tags the row and its parts with tracking nodes so interactions can be attributed to the
        // part that was tapped.
        TrackingNodes.setTrackingNode(this, TrackingNodes.TrackingNode.PERMALINK_COMMENT);
        TrackingNodes.setTrackingNode(authorName, TrackingNodes.TrackingNode.USER_NAME);
        TrackingNodes.setTrackingNode(retryButton, TrackingNodes.TrackingNode.RETRY_BUTTON);
        TrackingNodes.setTrackingNode(profilePicture, TrackingNodes.TrackingNode.ACTOR_PHOTO);
        TrackingNodes.setTrackingNode(body, TrackingNodes.TrackingNode.COMMENT);
        TrackingNodes.setTrackingNode(attachments, TrackingNodes.TrackingNode.ATTACHMENT);
        TrackingNodes.setTrackingNode(likeButton, TrackingNodes.TrackingNode.LIKE_LINK);
        TrackingNodes.setTrackingNode(likeCountContainer, TrackingNodes.TrackingNode.LIKE_COUNT);
    }

    /**
     * Each show/hide pair moves a separator together with its item, so no separator is left
     * standing alone; GONE also frees the space.
     */
    private void showLikeCount() {
        likeCountSeparator.setVisibility(VISIBLE);
        likeCountIcon.setVisibility(VISIBLE);
        likeCount.setVisibility(VISIBLE);
    }

    private void hideLikeCount() {
        likeCountSeparator.setVisibility(GONE);
        likeCountIcon.setVisibility(GONE);
        likeCount.setVisibility(GONE);
    }

    private void showLikeButton() {
        likeSeparator.setVisibility(VISIBLE);
        likeButton.setVisibility(VISIBLE);
    }

    private void hideLikeButton() {
        likeSeparator.setVisibility(GONE);
        likeButton.setVisibility(GONE);
    }

    private void showAnnotations() {
        annotationsSeparator.setVisibility(VISIBLE);
        annotations.setVisibility(VISIBLE);
    }

    private void hideAnnotations() {
        annotationsSeparator.setVisibility(GONE);
        annotations.setVisibility(GONE);
    }

    /**
     * comment must be non-null, because its body is read before any null check; a null author
     * hides the whole row. storyId may be null, which only hides the like button. isEditing swaps
     * body, metadata and attachments for the updating view, and cancelable puts the disabled
     * overlay on the row.
     */
    public final void bind(
            final String storyId,
            final GraphQLComment comment,
            boolean isEditing,
            boolean cancelable,
            final JsonNode objFirstEntity) {

        // Reverses the GONE that an earlier bind with a null author may have left on this view.
        setVisibility(View.VISIBLE);
        this.storyId = storyId;
        this.comment = comment;

        // Entity links from objFirstEntity go in first, then plain web URLs in the text become
        // links as well.
        this.body.setText(LinkifyUtil.linkifyWebUrls(linkifyUtil.linkifyEntities(comment.body, objFirstEntity)));
        // Reads this.comment, so it has to run after the assignment above.
        updateAttachments(isEditing);

        if (comment.author != null) {
            authorName.setVisibility(View.VISIBLE);
            authorName.setText(linkifyUtil.linkifyName(comment.author.getCatchallNodeCopy(), objFirstEntity, R.color.feed_text_body_color));
            if (comment.author.profilePicture != null) {
                profilePicture.setImageParams(Uri.parse(comment.author.profilePicture.uriString));
                String profileUrl = linkExtractor.getLinkUrl(comment.author.objectType, comment.author.id);
                // With no profile link the listener is cleared, so a tap can't open a profile set
                // by an earlier bind.
                if (profileUrl != null) {
                    feedUnitRenderer.renderUrl(profilePicture, profileUrl, null);
                } else {
                    profilePicture.setOnClickListener(null);
                }
            }

            if (comment.isEdited()) {
                showAnnotations();
            } else {
                hideAnnotations();
            }

            if (comment.canViewerDelete) {
                // Only viewers who can delete get the tap handler on the body; the handler checks
                // the permissions again on each tap.
                body.setOnClickListener(deleteClickListener);
            } else {
                // Removing the listener does not reset clickability, so setClickable(false) is
                // needed to stop the body from taking taps.
                body.setOnClickListener(null);
                body.setClickable(false);
            }

            // optimistic comments have different time text and hide the like controls
            FeedOptimisticPublishState optimisticPostState = comment.getPublishState();
            // POSTING hides the like controls and the retry button. FAILED hides the like controls
            // and shows retry. Any other state shows the relative time and the normal like
            // controls.
            if (optimisticPostState == FeedOptimisticPublishState.POSTING) {
                time.setText(R.string.feed_permalink_comment_optimistic_status_posting);
                hideLikeCount();
                hideLikeButton();
                retryButton.setVisibility(View.GONE);
            } else if (optimisticPostState == FeedOptimisticPublishState.FAILED) {
                time.setText(R.string.feed_permalink_comment_optimistic_status_failed);
                hideLikeCount();
                hideLikeButton();
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
                // createdTime is in seconds and the formatter takes milliseconds; the L suffix
                // makes the product a long, e.g. 1,400,000,000 s becomes 1,400,000,000,000 ms.
                time.setText(DefaultTimeFormatUtil.formatTime(
                                context,
                                TimeFormatUtil.TimeFormatStyle.STREAM_RELATIVE_STYLE,
                                comment.createdTime * 1000L));
                // The like count shows whenever there are likes, even if the like button is hidden
                // below.
                updateLikeState();
                // Only show the like button if it is possible (we have a story id and the comment can be liked).
                if (comment.canLike() && this.storyId != null) {
                    showLikeButton();
                    likeButton.setText(comment.getFeedback().doesViewerLike ? R.string.ufiservices_unlike : R.string.ufiservices_like);
                    likeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again on the tap against the comment bound now, because the
                            // listener stays attached after later binds.
                            if (PermalinkCommentView.this.comment.canLike()) {
                                eventBus.publish(
                                        new CommentLikeClickedEvent(PermalinkCommentView.this.storyId, PermalinkCommentView.this.comment));
                            }
                        }
                    });
                } else {
                    hideLikeButton();
                }
            }

            // in the case of editing, keep the comment layout but hide text and metadata
            if (isEditing) {
                // Attachments are already hidden for editing by updateAttachments(isEditing).
                body.setVisibility(View.GONE);
                metadata.setVisibility(View.GONE);
                editUpdating.setVisibility(View.VISIBLE);
            } else {
                body.setVisibility(View.VISIBLE);
                metadata.setVisibility(View.VISIBLE);
                editUpdating.setVisibility(View.GONE);
            }

            // indicate disabled state with the overlay
            if (cancelable) {
                setOverlayColor(disabledOverlayColor);
            } else {
                setOverlay(null);
            }

        } else {
            // A null author hides the row and clears the name and picture; other child views keep
            // whatever the previous bind left.
            setVisibility(View.GONE);
            authorName.setVisibility(View.GONE);
            authorName.setText("");
            profilePicture.setImageParams((FetchImageParams) null);
        }
    }

    /**
     * Attachments are bound only when all four conditions hold. The flag must be exactly YES, so
     * NO and an unset value both hide them. The comment must have attachments, the first
     * attachment's type must be in the renderer's allowed styles, and no edit may be in progress.
     */
    private void updateAttachments(boolean isEditing) {
        if (attachmentsEnabled.get() == TriState.YES &&
                comment.hasAttachments() &&
                rendererOptions.commentAttachmentStyles.contains(comment.getFirstAttachmentType()) && !isEditing) {
            attachments.bind(comment, StoryRenderContext.PERMALINK);
        } else {
            attachments.setVisibility(View.GONE);
        }
    }

    /**
     * Built by a field initializer, which runs before the constructor body. It sends this view
     * along with the comment so the event's handler can choose the action.
     */
    private View.OnClickListener deleteClickListener = new FbCommentOnClickListener() {
        @Override
        public final void onCommentClick() {
            // The handler accepts edit permission as well as delete permission, and does nothing
            // if no comment is bound yet.
            if (comment != null && (comment.canViewerDelete || comment.canViewerEdit)) {
                eventBus.publish(new CommentDeleteClickedEvent(comment, PermalinkCommentView.this));
            }
        }
    };

    /**
     * Action sheet for a comment whose optimistic publish failed. Each action reads the comment
     * that is bound when the action is tapped.
     */
    final void showRetryDialog() {
        ActionSheetDialogBuilder sheetBuilder = new ActionSheetDialogBuilder(context);
        sheetBuilder.addAction(getResources().getString(R.string.ufiservices_try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resends by the comment's requestId, with its encoded form, rather than by a
                // server id.
                eventBus.publish(new CommentRetryEvent(comment.requestId, comment.encodedComment));
            }
        });
        sheetBuilder.addAction(getResources().getString(R.string.ufiservices_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Drops the failed optimistic comment, found by its requestId.
                eventBus.publish(new OptimisticCommentDeleteEvent(comment.requestId));
            }
        });
        sheetBuilder.addAction(getResources().getString(R.string.ufiservices_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        sheetBuilder.show();
    }

    /**
     * A missing comment or missing feedback hides the count and clears its tap handler. A count of
     * 3 shows the text "3" and opens the list of likers when tapped.
     */
    private void updateLikeState() {
        final GraphQLFeedback feedback = comment == null
                                         ? null
                                         : comment.getFeedback();
        if (feedback != null) {
            likeButton.setText(feedback.doesViewerLike ? R.string.ufiservices_unlike : R.string.ufiservices_like);
        }
        if (feedback != null && feedback.getLikeCount() > 0) {
            showLikeCount();
            likeCount.setText(Integer.toString(feedback.getLikeCount()));
            // The listener keeps the feedback object it was built with, so the liker list comes
            // from that object even if the field holds a newer comment later.
            likeCountContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer actor and doesViewerLike go to the helper along with the likers
                    // to build the list of people shown.
                    GraphQLActorCache actorCache = actorCacheProvider.get();
                    GraphQLActor viewer = actorCache.getViewerActor();
                    Intent intent = feedIntentBuilder.getProfileListIntent(
                            UFIServicesUIUtils.getPeopleWhoLike(feedback.doesViewerLike,
                                    viewer,
                                    feedback.likers.getLikers()));
                    intent.putExtra("fragment_title", context.getString(R.string.feed_people_who_like_this));
                    context.startActivity(intent);
                }
            });
        } else {
            hideLikeCount();
            likeCountContainer.setOnClickListener(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Child bounds are only final after layout, so the enlarged areas are rebuilt whenever the
        // bounds change. They are skipped when the shared touch-delegate controller is enabled.
        if (changed && needsTouchDelegate) {
            TouchDelegate likeTouchDelegate = TouchDelegateUtils.createTouchDelegate(likeButton, this, 8 /* padding */);
            TouchDelegate likeCountTouchDelegate = TouchDelegateUtils.createTouchDelegate(likeCountContainer, this, 8 /* padding */);
            // A view holds one touch delegate, so both enlarged areas are wrapped in one compound
            // delegate, which replaces any earlier one.
            setTouchDelegate(new CompoundTouchDelegate(this, new TouchDelegate[]{likeTouchDelegate, likeCountTouchDelegate}));
        }
    }

    @Override
    public void setIsPressed(boolean isPressed) {
        this.isPressed = isPressed;

        // Four backgrounds: last or middle row, each pressed or not.
        int drawableResId = isPressed
                ? (isLastComment ? R.drawable.feed_permalink_bg_bottom_pressed : R.drawable.feed_permalink_bg_middle_pressed)
                : (isLastComment ? R.drawable.feed_permalink_bg_bottom : R.drawable.feed_permalink_bg_middle);
        Drawable background = getResources().getDrawable(drawableResId);
        Rect rect = new Rect();
        background.getPadding(rect);
        // Setting a background can overwrite the view's padding with the drawable's, so setPadding
        // must come after it.
        container.setBackgroundDrawable(background);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.permalink_comments_padding_top);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.permalink_comments_padding_bottom);
        // Drawable padding on every side, plus the fixed dimensions at top and bottom; e.g. a
        // drawable top padding of 4 and a top dimension of 10 give 14 px.
        container.setPadding(rect.left, paddingTop + rect.top, rect.right, rect.bottom + paddingBottom);
    }
}
