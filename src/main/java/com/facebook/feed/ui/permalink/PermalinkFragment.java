/*
 * Builds a scrolling column with a story view, a location view and a comment list, with a reply
 * field fixed below it, and keeps them in step with feedback events from the event bus. A load
 * tries the memory cache first, then a story fetch, or fetches the feedback alone. Each load ends
 * in bindFeedback, which copies the comments and calls render. render rebuilds every comment row
 * from the confirmed comments plus the pending ones in PendingFeedbackCache, and updates the
 * tagging participants. Posts, likes, edits and deletes go through UFIService, and their callbacks
 * change the local list, update the counts and render again.
 */
package com.facebook.feed.ui.permalink;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.facebook.analytics.CommonEventsBuilder;
import com.facebook.analytics.InteractionLogger;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.api.feedcache.memory.FeedMemoryCache;
import com.facebook.api.ufiservices.CommentParams;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.hardware.FbNetworkManager;
import com.facebook.common.time.MonotonicClock;
import com.facebook.composer.publish.ComposerPublishServiceHelper;
import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.feed.analytics.NewsFeedAnalyticsEventBuilder;
import com.facebook.feed.photos.FeedPhotoState;
import com.facebook.feed.photos.FeedPhotoStateManager;
import com.facebook.feed.photos.NewsFeedPhotoAnimator;
import com.facebook.feed.protocol.UFIService;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.FeedAdapterFactory;
import com.facebook.feed.ui.FeedStoryView;
import com.facebook.feed.ui.NewsFeedStoryMenuHelper;
import com.facebook.feed.ui.imageloader.FeedImageLoader;
import com.facebook.feed.ui.location.StoryLocationViewProfile;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents;
import com.facebook.feed.util.event.UfiEvents$CommentEditDoneEvent;
import com.facebook.feed.util.event.UfiEvents$CommentPostEvent;
import com.facebook.feed.util.subscriber.OpenSavedPlacesClickedEventSubscriber;
import com.facebook.feed.util.subscriber.SaveButtonClickedEventSubscriber;
import com.facebook.feed.util.subscriber.ShowSaveClickableToastConfirmationEventSubscriber;
import com.facebook.graphql.model.FeedOptimisticPublishState;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLActorCache;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.intent.feed.IFeedIntentBuilder;
import com.facebook.notifications.provider.GraphQLNotificationsContentProviderHelper;
import com.facebook.notifications.system.intent.INotificationRenderer;
import com.facebook.notifications.util.NotificationStoryHelper;
import com.facebook.notifications.util.NotificationsUtils;
import com.facebook.performancelogger.PerformanceLogger;
import com.facebook.tagging.graphql.data.CommentTaggingDataSource;
import com.facebook.tagging.model.MentionEntityRange;
import com.facebook.ufiservices.annotations.IsCommentEditingEnabled;
import com.facebook.ufiservices.cache.PendingFeedbackCache;
import com.facebook.ufiservices.flyout.animation.IFlyoutAnimationHandler;
import com.facebook.ufiservices.live.LiveComments;
import com.facebook.ufiservices.util.CommentClickActionDialogHelper;
import com.facebook.ui.errordialog.ErrorMessageGenerator;
import com.facebook.ui.futures.FuturesManager;
import com.facebook.ui.futures.TasksManager;
import com.facebook.ui.toaster.Toaster;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

/**
 * A story on its own screen: the story with its attachments and place, its comments, and a reply
 * field with mentions. Opened with "story_id" (the story comes from the memory cache, else from
 * the server), or with only "feedback_id" for the comments of a feedback, the reply field focused.
 * A reply shows at once as posting, then with its time, or as failed with a retry.
 */
public class PermalinkFragment extends FbFragment {
    /**
     * These fields are set once by inject, which runs from onCreate before any view exists.
     */
    private PendingFeedbackCache pendingFeedbackCache;
    private Provider<GraphQLActorCache> actorCacheProvider;
    private UFIService ufiService;
    private CommentTaggingDataSource taggingDataSource;
    private AndroidThreadUtil threadUtil;
    private FeedEventBus eventBus;
    private CommentClickActionDialogHelper commentActionDialogHelper;
    private ErrorMessageGenerator errorMessageGenerator;
    private FeedMemoryCache memoryCache;

    private String storyId;
    private GraphQLStory story;
    private GraphQLFeedback feedback;
    /**
     * Comments the server has confirmed; pending comments live in pendingFeedbackCache and are
     * merged in only while rendering.
     */
    private List<GraphQLComment> comments = new ArrayList<GraphQLComment>();
    /**
     * Id of the comment shown as an edit field; there is at most one at a time.
     */
    private String editingId;
    /**
     * Id of the comment whose edit is in flight; write clears it on either outcome.
     */
    private String updatingId;
    private FeedStoryView storyView;
    private StoryLocationViewProfile locationView;
    private LinearLayout commentList;
    private PermalinkAddReplyView replyView;

    /**
     * Sends every bus event to handle; it is kept in a field so onDestroyView can unregister the
     * same instance.
     */
    private final FbEventSubscriber subscriber = new FbEventSubscriber() {
        @Override
        public void onEvent(FbEvent event) {
            handle(event);
        }
    };

    /**
     * Called by the injector from onCreate. It must run before onCreateView, which uses eventBus,
     * memoryCache and the services stored here.
     */
    public final void inject(NewsFeedPhotoAnimator photoAnimator, PendingFeedbackCache pendingFeedbackCache,
            FeedAdapterFactory feedAdapterFactory, Provider<GraphQLActorCache> actorCacheProvider, UFIService ufiService,
            FbErrorReporter errorReporter, IFeedIntentBuilder feedIntentBuilder, FeedImageLoader feedImageLoader,
            FuturesManager futuresManager, FeedPhotoState feedPhotoState, FeedPhotoStateManager feedPhotoStateManager,
            CommentTaggingDataSource taggingDataSource, ObjectMapper objectMapper, PerformanceLogger performanceLogger,
            BlueServiceOperationFactory operationFactory, NewsFeedAnalyticsEventBuilder analyticsEventBuilder,
            CommonEventsBuilder commonEventsBuilder, AnalyticsLogger analyticsLogger, AndroidThreadUtil threadUtil,
            FeedStoryMutator storyMutator, FeedEventBus eventBus, INotificationRenderer notificationRenderer,
            FbNetworkManager networkManager, CommentClickActionDialogHelper commentActionDialogHelper,
            ErrorMessageGenerator errorMessageGenerator, InteractionLogger interactionLogger,
            IFlyoutAnimationHandler flyoutAnimationHandler, Toaster toaster, MonotonicClock clock,
            FeedMemoryCache memoryCache, GraphQLNotificationsContentProviderHelper notificationsProviderHelper,
            NotificationStoryHelper notificationStoryHelper, ComposerPublishServiceHelper composerPublishServiceHelper,
            NotificationsUtils notificationsUtils, TasksManager tasksManager, LiveComments liveComments,
            ShowSaveClickableToastConfirmationEventSubscriber saveToastSubscriber,
            OpenSavedPlacesClickedEventSubscriber openSavedPlacesSubscriber,
            SaveButtonClickedEventSubscriber saveButtonSubscriber, NewsFeedStoryMenuHelper storyMenuHelper) {
        this.pendingFeedbackCache = pendingFeedbackCache;
        this.actorCacheProvider = actorCacheProvider;
        this.ufiService = ufiService;
        this.taggingDataSource = taggingDataSource;
        this.threadUtil = threadUtil;
        this.eventBus = eventBus;
        this.commentActionDialogHelper = commentActionDialogHelper;
        this.errorMessageGenerator = errorMessageGenerator;
        this.memoryCache = memoryCache;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the dependencies here, so they are ready before onCreateView.
        getInjector().injectComponent(PermalinkFragment.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        // Height 0 with weight 1 lets the scroll area take all the height the reply field leaves,
        // which keeps the reply field at the bottom.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        storyView = new FeedStoryView(getActivity());
        locationView = new StoryLocationViewProfile(getActivity());
        commentList = new LinearLayout(getActivity());
        commentList.setOrientation(LinearLayout.VERTICAL);
        content.addView(storyView);
        content.addView(locationView);
        content.addView(commentList);
        // Both start hidden and appear only once a story is shown; a feedback-only load never
        // shows them.
        storyView.setVisibility(View.GONE);
        locationView.setVisibility(View.GONE);
        replyView = new PermalinkAddReplyView(getActivity());
        replyView.setExtraTaggingDataSource(taggingDataSource);
        root.addView(replyView);
        // Registered for each view, and unregistered in onDestroyView.
        eventBus.register(subscriber);

        // When story_id is given, feedback_id is ignored; feedback_id is used only when there is
        // no story and no story_id.
        storyId = getActivity().getIntent().getStringExtra("story_id");
        String feedbackId = getActivity().getIntent().getStringExtra("feedback_id");
        story = memoryCache.get(storyId);
        // On a cache hit the cached story shows at once with its current feedback, and a fresh
        // feedback fetch then replaces that feedback.
        if (story != null) {
            showStory();
            bindFeedback(story.getFeedback());
            fetchFeedback(story.getFeedback().id);
        } else if (storyId != null) {
            // A fetched story is shown with the feedback it came with; no separate feedback fetch
            // follows.
            threadUtil.addCallback(ufiService.fetchStory(storyId), new Callback<GraphQLStory>() {
                @Override
                public void onSuccess(GraphQLStory fetched) {
                    story = fetched;
                    showStory();
                    bindFeedback(fetched.getFeedback());
                }
            });
        } else {
            fetchFeedback(feedbackId);
            // Posted to the root's message queue, so the focus event is published after
            // onCreateView has returned, not during it.
            root.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.publish(new UfiEvents.CommentFocusEvent());
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so later bus events no longer reach handle.
        eventBus.unregister(subscriber);
        super.onDestroyView();
    }

    private void fetchFeedback(String feedbackId) {
        threadUtil.addCallback(ufiService.fetchFeedback(feedbackId), new Callback<GraphQLFeedback>() {
            @Override
            public void onSuccess(GraphQLFeedback fetched) {
                // When a story is loaded, the fresh feedback is stored on it and the story is
                // redrawn, so its counts match the new comments.
                if (story != null) {
                    story.feedback = fetched;
                    showStory();
                }
                bindFeedback(fetched);
            }
        });
    }

    /**
     * Needs a non-null story. bindNode gets the place even when it is null, and the view is hidden
     * in that case.
     */
    private void showStory() {
        storyView.setVisibility(View.VISIBLE);
        storyView.bind(story, StoryRenderContext.PERMALINK);
        locationView.setVisibility(story.place == null ? View.GONE : View.VISIBLE);
        locationView.bindNode(story.place);
    }

    private void bindFeedback(GraphQLFeedback feedback) {
        this.feedback = feedback;
        GraphQLActorCache actorCache = actorCacheProvider.get();
        // Sets the viewer actor only when the cache has none; post stamps new comments with this
        // actor.
        if (actorCache.getViewerActor() == null) {
            actorCache.setViewerActor(feedback.viewerActor);
        }
        // Copies the nodes into a new list, so local adds and removes never touch the feedback's
        // own list.
        comments = feedback.comments == null || feedback.comments.nodes == null
                ? new ArrayList<GraphQLComment>() : new ArrayList<GraphQLComment>(feedback.comments.nodes);
        replyView.setLegacyApiPostId(feedback.legacyApiPostId);
        render();
    }

    /** Lays out one row a comment, the pending ones last. */
    private void render() {
        // Callbacks can arrive after the fragment is detached or before any feedback is bound;
        // both cases skip drawing.
        if (!isAdded() || feedback == null) {
            return;
        }
        // Participants for the tagging source: the story's actors, then every comment author in
        // order, repeats included.
        List<GraphQLActor> participants = new ArrayList<GraphQLActor>();
        if (story != null && story.actors != null) {
            participants.addAll(story.actors);
        }
        // Rows are rebuilt from scratch on every render; no row view is reused.
        commentList.removeAllViews();
        List<GraphQLComment> shown = new ArrayList<GraphQLComment>(comments);
        // Pending comments go after the confirmed ones: 3 fetched comments and 1 posting comment
        // give 4 rows, the posting one last.
        shown.addAll(pendingFeedbackCache.get(feedback.id));
        for (int i = 0; i < shown.size(); i++) {
            GraphQLComment comment = shown.get(i);
            participants.add(comment.author);
            // Only the final row is marked last, whether it is pending or not.
            boolean last = i == shown.size() - 1;
            // A pending comment has no id, so it never matches editingId or updatingId.
            if (comment.id != null && comment.id.equals(editingId)) {
                PermalinkCommentEditView editView = new PermalinkCommentEditView(getActivity(), last);
                editView.bind(comment);
                commentList.addView(editView);
            } else {
                PermalinkCommentView row = new PermalinkCommentView(getActivity(), last);
                // Passes the story id when a story is loaded, and the feedback's legacy post id
                // otherwise.
                row.bind(story != null ? story.id : feedback.legacyApiPostId, comment,
                        comment.id != null && comment.id.equals(updatingId), false, null);
                commentList.addView(row);
            }
        }
        taggingDataSource.setParticipants(participants);
    }

    private void handle(FbEvent event) {
        // Events that arrive before the first feedback bind are dropped.
        if (feedback == null) {
            return;
        }
        if (event instanceof UfiEvents$CommentPostEvent) {
            UfiEvents$CommentPostEvent post = (UfiEvents$CommentPostEvent) event;
            // Takes only posts for this feedback's legacy post id; posts meant for other stories
            // are ignored.
            if (feedback.legacyApiPostId != null && feedback.legacyApiPostId.equals(post.legacyApiPostId)) {
                post(post);
            }
        } else if (event instanceof UfiEvents.CommentLikeClickedEvent) {
            GraphQLComment comment = ((UfiEvents.CommentLikeClickedEvent) event).comment;
            // Acts only on comments in this screen's confirmed list.
            if (comments.contains(comment)) {
                // Sends the opposite of the comment's current like state. The render right after
                // shows the comment as it now stands, and write renders again when the request
                // ends.
                write(ufiService.setLike(comment.getFeedback(), !comment.getFeedback().doesViewerLike), null);
                render();
            }
        } else if (event instanceof UfiEvents.CommentDeleteClickedEvent) {
            final GraphQLComment comment = ((UfiEvents.CommentDeleteClickedEvent) event).comment;
            if (comments.contains(comment)) {
                // When comment editing is off, the edit action is passed as null.
                boolean editingEnabled = getInjector().getInstance(Boolean.class, IsCommentEditingEnabled.class);
                commentActionDialogHelper.show(getActivity(), comment, !editingEnabled ? null : new Runnable() {
                    @Override
                    public void run() {
                        // Choosing edit swaps that comment's row for an edit view on the next
                        // render.
                        editingId = comment.id;
                        render();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The comment is removed locally only after the server confirms the
                        // delete; on failure a toast shows and the comment stays.
                        write(ufiService.writeComment(new CommentParams(CommentParams.Action.DELETE, comment.id, null, null)),
                                new Callback<GraphQLComment>() {
                                    @Override
                                    public void onSuccess(GraphQLComment deleted) {
                                        comments.remove(comment);
                                        countComments();
                                    }
                                });
                    }
                });
            }
        } else if (event instanceof UfiEvents$CommentEditDoneEvent) {
            UfiEvents$CommentEditDoneEvent done = (UfiEvents$CommentEditDoneEvent) event;
            if (comments.contains(done.comment)) {
                editDone(done.comment, done.text);
            }
        } else if (event instanceof UfiEvents.CommentEditHistoryEvent) {
            GraphQLComment comment = ((UfiEvents.CommentEditHistoryEvent) event).comment;
            if (comments.contains(comment)) {
                List<String> texts = new ArrayList<String>();
                // Lists the text of each past version in stored order; tapping a dialog item does
                // nothing.
                for (GraphQLTextWithEntities text : comment.editHistory) {
                    texts.add(text.text);
                }
                new AlertDialog.Builder(getActivity()).setTitle(com.facebook.R.string.permalink_edit_history)
                        .setItems(texts.toArray(new CharSequence[0]), null).show();
            }
        } else if (event instanceof UfiEvents.CommentRetryEvent) {
            // Finds the failed comment by its request id and sends the same object again, so its
            // existing row is reused and no second row appears.
            GraphQLComment pending = pendingFeedbackCache.find(feedback.id, ((UfiEvents.CommentRetryEvent) event).requestId);
            if (pending != null) {
                send(pending);
            }
        } else if (event instanceof UfiEvents.OptimisticCommentDeleteEvent) {
            GraphQLComment pending = pendingFeedbackCache.find(feedback.id, ((UfiEvents.OptimisticCommentDeleteEvent) event).requestId);
            if (pending != null) {
                // Removing a pending comment is local only; no server request is made.
                pendingFeedbackCache.remove(feedback.id, pending);
                render();
            }
        }
    }

    /**
     * Builds a local comment from the posted text, adds it to the pending cache under this
     * feedback, and sends it.
     */
    private void post(UfiEvents$CommentPostEvent post) {
        GraphQLComment comment = new GraphQLComment();
        comment.author = actorCacheProvider.get().getViewerActor();
        comment.body = new GraphQLTextWithEntities();
        comment.body.text = post.rawText;
        comment.body.ranges = new ArrayList<GraphQLTextWithEntities.Range>();
        // Each mention becomes a range over the raw text: a mention at offset 6 with length 4
        // covers characters 6 to 9, and its numeric id becomes the entity's string id.
        for (MentionEntityRange mention : post.mentions) {
            GraphQLTextWithEntities.Range range = new GraphQLTextWithEntities.Range();
            range.offset = mention.getOffset();
            range.length = mention.getLength();
            range.entity = new GraphQLActor();
            range.entity.id = String.valueOf(mention.getId());
            comment.body.ranges.add(range);
        }
        // A random request id links this pending comment to later retry and delete events.
        comment.requestId = UUID.randomUUID().toString();
        comment.encodedComment = post.encodedText;
        comment.mentions = post.mentions;
        pendingFeedbackCache.add(feedback.id, comment);
        send(comment);
    }

    /** Sends a pending comment; it shows as posting until the server has it, or as failed. */
    private void send(final GraphQLComment pending) {
        // Captured now, so the callback removes the comment from this feedback's pending list even
        // if feedback is rebound meanwhile.
        final String feedbackId = feedback.id;
        // Set before rendering, so the row shows as posting; on a retry this replaces FAILED.
        pending.setPublishState(FeedOptimisticPublishState.POSTING);
        render();
        // Sends an ADD for the captured feedback id with the pending comment's body text and
        // mentions.
        threadUtil.addCallback(ufiService.writeComment(new CommentParams(CommentParams.Action.ADD, feedbackId, pending.body.text, pending.mentions)),
                new FutureCallback<GraphQLComment>() {
                    @Override
                    public void onSuccess(GraphQLComment posted) {
                        pendingFeedbackCache.remove(feedbackId, pending);
                        // The server's comment takes the place of the pending one: the pending
                        // comment leaves the cache and the returned one is appended, so the count
                        // goes up by one.
                        comments.add(posted);
                        countComments();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The comment stays pending and is marked failed; a later
                        // CommentRetryEvent with its request id sends it again.
                        pending.setPublishState(FeedOptimisticPublishState.FAILED);
                        render();
                    }
                });
    }

    private void editDone(final GraphQLComment comment, CharSequence text) {
        // Editing ends at once, whatever the text.
        editingId = null;
        // Null text ends editing without a write. Otherwise the comment is marked as updating
        // until write clears it.
        if (text != null) {
            updatingId = comment.id;
            write(ufiService.writeComment(new CommentParams(CommentParams.Action.EDIT, comment.id, text.toString(), null)),
                    new Callback<GraphQLComment>() {
                        @Override
                        public void onSuccess(GraphQLComment edited) {
                            // The returned comment takes the original's place in the list, so the
                            // order is kept.
                            comments.set(comments.indexOf(comment), edited);
                        }
                    });
        }
        // Renders now, showing the row as updating; write renders again when the request ends.
        render();
    }

    /**
     * Keeps the feedback's count and nodes in line with the local list, so the redrawn story shows
     * the new number.
     */
    private void countComments() {
        if (feedback.comments == null) {
            // Feedback without a comments connection gets an empty one before the count is
            // written.
            feedback.comments = new GraphQLFeedback.Connection<GraphQLComment>();
        }
        feedback.comments.count = comments.size();
        feedback.comments.nodes = new ArrayList<GraphQLComment>(comments);
        // The story is redrawn only while the fragment is attached.
        if (story != null && isAdded()) {
            showStory();
        }
        render();
    }

    /** Runs the write, then the callback if any; whatever the outcome, the comments show anew. */
    private <T> void write(ListenableFuture<T> future, final Callback<T> then) {
        // Both outcomes clear updatingId and render again; on failure the toast comes from
        // Callback.
        threadUtil.addCallback(future, new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                updatingId = null;
                if (then != null) {
                    then.onSuccess(result);
                }
                render();
            }

            @Override
            public void onFailure(Throwable t) {
                updatingId = null;
                // super is Callback.onFailure, which shows the toast only while the fragment is
                // added.
                super.onFailure(t);
                render();
            }
        });
    }

    /** A read whose failure is told in a toast. */
    private abstract class Callback<T> implements FutureCallback<T> {
        @Override
        public void onFailure(Throwable t) {
            // Skips the toast once the fragment is detached, when getActivity can return null.
            if (isAdded()) {
                Toast.makeText(getActivity(), errorMessageGenerator.getErrorMessage(t), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
