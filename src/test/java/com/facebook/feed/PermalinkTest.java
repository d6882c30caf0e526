/*
 * Tests the story permalink screen that FragmentChromeActivity hosts, against the StandInRule
 * server. open() builds the activity and waits until an exact number of visible comment rows
 * exists. rows() and text() search the view tree again on each call because rows are rebuilt as
 * comments are posted, edited or deleted. Tests subscribe to FeedEventBus to capture comment and
 * like events, choose actions from the latest AlertDialog, and read the server's records to see
 * which requests arrived. The gallery tests open the large-image pager over the permalink and
 * check that its like state and counts match the story beneath.
 */
package com.facebook.feed;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.content.event.FbEvent;
import com.facebook.content.event.FbEventSubscriber;
import com.facebook.feed.photos.LargeImageGalleryManager;
import com.facebook.feed.ui.footer.StoryFooterCommentsSection;
import com.facebook.feed.ui.permalink.PermalinkCommentEditView;
import com.facebook.feed.ui.permalink.PermalinkCommentView;
import com.facebook.feed.util.event.FeedEventBus;
import com.facebook.feed.util.event.UfiEvents$CommentPostEvent;
import com.facebook.feed.util.event.UfiEvents.LikeUpdatedUIEvent;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.FbInjector;
import com.facebook.photos.PostPostTaggingTest;
import com.facebook.tagging.model.MentionEntityRange;
import com.facebook.tagging.ui.MentionsAutoCompleteTextView;
import com.facebook.testing.StandInRule;
import com.facebook.widget.images.UrlImage;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The story permalink (fragment type 50) as the app opens it, its comments, mentions and the
 * large-image gallery over it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermalinkTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Set by each open(); rows(), text() and type() read from the activity opened last, so a
     * second open() switches them to the new screen.
     */
    private FragmentChromeActivity activity;

    private FragmentChromeActivity open(Intent intent, int comments) throws Exception {
        activity = Robolectric.buildActivity(FragmentChromeActivity.class, intent).setup().get();
        // The wait is for an exact count, so callers must pass the number of comments the story
        // has.
        waitUntil(() -> rows().size() == comments);
        return activity;
    }

    private FragmentChromeActivity open(String storyId, int comments) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.PERMALINK_FRAGMENT)
                .putExtra("story_id", storyId), comments);
    }

    /**
     * Adds every VISIBLE view of the type in depth-first order, root first, to the given list.
     * Only the match is checked for visibility, so the search still goes into hidden parents.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private List<PermalinkCommentView> rows() {
        // Searching from the decor view finds rows anywhere in the window, and a new list is built
        // on each call.
        return find(activity.getWindow().getDecorView(), PermalinkCommentView.class, new ArrayList<>());
    }

    private String text(int row, int id) {
        return ((TextView) rows().get(row).findViewById(id)).getText().toString();
    }

    private List<JsonNode> records(String kind) {
        return standIn.server().getRecords(kind);
    }

    private void type(String text) {
        MentionsAutoCompleteTextView field = (MentionsAutoCompleteTextView) activity.findViewById(R.id.permalink_add_reply_text_field);
        field.requestFocus();
        // Appending to the Editable runs the field's text watchers as typing would, which is what
        // brings up mention suggestions.
        field.getText().append(text);
    }

    private static void pickAction(int item) {
        // The index picks an entry of the most recent dialog; these tests use 0 and 1 for the
        // first and second action.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void opensFromTheFeedStoryWithItsComments() throws Exception {
        FragmentChromeActivity feed = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT)).setup().get();
        ListView list = (ListView) feed.findViewById(R.id.news_feed_list);
        waitUntil(() -> list.getCount() > 0);
        list.setSelection(1);
        // Once story 1 is the first visible row it is child 0, so its comments footer is searched
        // from there.
        waitUntil(() -> list.getFirstVisiblePosition() == 1);
        find(list.getChildAt(0), StoryFooterCommentsSection.class, new ArrayList<>()).get(0).performClick();
        open(shadowOf(feed).getNextStartedActivity(), 3);
        assertEquals("Carla Dias", text(1, R.id.comment_author));
        assertEquals("Bruno, is this the old pier?", text(1, R.id.comment_body));
        // The first comment's annotations are visible.
        assertEquals(View.VISIBLE, rows().get(0).findViewById(R.id.comment_annotations).getVisibility());
    }

    /** "@Br" offers Bruno Reis (he takes part in the story); the pick travels as a mention range to the server. */
    @Test
    public void replyWithAMentionPostsAndShows() throws Exception {
        open("s2", 3);
        List<UfiEvents$CommentPostEvent> posted = new ArrayList<>();
        // The subscriber is registered before posting, and posted.get(0) is read right after the
        // click with no wait, so the event is delivered during the click.
        FeedEventBus.getInstance(FbInjector.get(activity)).register(new FbEventSubscriber() {
            @Override
            public void onEvent(FbEvent event) {
                posted.add((UfiEvents$CommentPostEvent) event);
            }

            @Override
            public Class<? extends FbEvent> getEventClass() {
                return UfiEvents$CommentPostEvent.class;
            }
        });
        type("Thanks @Br");
        MentionsAutoCompleteTextView field = (MentionsAutoCompleteTextView) activity.findViewById(R.id.permalink_add_reply_text_field);
        waitUntil(() -> field.getAdapter().getCount() > 0);
        // Picks the first suggestion that the adapter offers.
        PostPostTaggingTest.pick(field, 0);
        activity.findViewById(R.id.permalink_add_reply_post_button).performClick();
        MentionEntityRange range = posted.get(0).mentions.get(0);
        assertEquals("Thanks Bruno Reis ", posted.get(0).rawText);
        // "Thanks " is 7 characters, which gives offset 7; the inserted name is 10 characters long
        // and has id 2.
        assertEquals("2/7/10", range.getId() + "/" + range.getOffset() + "/" + range.getLength());
        // The new comment is row 3 and shows a pending label at first. After the server records
        // the post the label becomes "Just now", and the field is emptied.
        assertEquals("Posting…", text(3, R.id.comment_time));
        waitUntil(() -> records("comment_post").size() == 1 && text(3, R.id.comment_time).equals("Just now"));
        assertEquals("[{\"id\":2,\"offset\":7,\"length\":10}]", records("comment_post").get(0).get("mentions").toString());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aFailedPostOffersRetryAndDelete() throws Exception {
        open("s2", 3);
        type("Spam spam spam");
        activity.findViewById(R.id.permalink_add_reply_post_button).performClick();
        // This text is expected to fail on the server, so the new row ends in its failed state
        // with a retry control.
        waitUntil(() -> text(3, R.id.comment_time).equals("Couldn't post."));
        View retry = rows().get(3).findViewById(R.id.comment_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Action 0 retries, which shows the pending label again before it fails a second time.
        pickAction(0);
        assertEquals("Posting…", text(3, R.id.comment_time));
        waitUntil(() -> text(3, R.id.comment_time).equals("Couldn't post."));
        rows().get(3).findViewById(R.id.comment_retry).performClick();
        // Action 1 removes the failed row; three rows remain and no post was ever recorded.
        pickAction(1);
        assertEquals(3, rows().size());
        assertTrue(records("comment_post").isEmpty());
    }

    @Test
    public void likeEditAndDeleteComments() throws Exception {
        open("s2", 3);
        rows().get(1).findViewById(R.id.comment_like).performClick();
        // Liking the second comment sends one like record for its id, sets its count to 1 and
        // changes its label to "Unlike".
        waitUntil(() -> records("like").size() == 1 && text(1, R.id.comment_like_count).equals("1"));
        assertEquals("fb_c2", records("like").get(0).path("id").asText());
        assertEquals("Unlike", text(1, R.id.comment_like));

        rows().get(0).findViewById(R.id.comment_like_count_container).performClick();
        Intent likers = shadowOf(activity).getNextStartedActivity();
        assertEquals("People who like this", likers.getStringExtra("fragment_title"));
        // The likers intent is opened in a new host activity; the test checks entry 1 of that
        // screen's first visible list.
        View likersScreen = Robolectric.buildActivity(FragmentChromeActivity.class, likers).setup().get().getWindow().getDecorView();
        assertEquals("Carla Dias", find(likersScreen, ListView.class, new ArrayList<>()).get(0).getAdapter().getItem(1));

        rows().get(2).findViewById(R.id.comment_body).performClick();
        // Tapping a comment body opens an action dialog; action 0 opens the inline editor.
        pickAction(0);
        PermalinkCommentEditView editor = find(activity.getWindow().getDecorView(), PermalinkCommentEditView.class, new ArrayList<>()).get(0);
        editor.getTextView().setText("Saving this one for later");
        editor.findViewById(R.id.ufiservices_comment_edit_save).performClick();
        waitUntil(() -> records("comment_edit").size() == 1 && text(2, R.id.comment_body).equals("Saving this one for later"));
        rows().get(2).findViewById(R.id.comment_annotations).performClick();
        AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
        // The annotations control opens an edit-history dialog whose first entry is the earlier
        // text.
        assertEquals("Saving this one!", history.getListView().getAdapter().getItem(0).toString());

        rows().get(2).findViewById(R.id.comment_body).performClick();
        // Action 1 deletes the comment; the test waits for the server record and for the row count
        // to drop to 2.
        pickAction(1);
        waitUntil(() -> records("comment_delete").size() == 1 && rows().size() == 2);
        assertEquals("c3", records("comment_delete").get(0).path("id").asText());
    }

    private ViewGroup openGallery() throws Exception {
        activity.findViewById(R.id.feed_story_large_image_attachment).performClick();
        // The pager is added after the click, so the test waits until it exists and then returns
        // its first page.
        waitUntil(() -> activity.findViewById(R.id.consumption_gallery_pager) != null);
        return (ViewGroup) ((ViewPager) activity.findViewById(R.id.consumption_gallery_pager)).getChildAt(0);
    }

    @Test
    public void galleryLikesThePhotoAndOpensItsComments() throws Exception {
        open("s2", 3);
        ViewGroup page = openGallery();
        assertEquals("Harbour at noon\nOpen in Sketchbook", ((TextView) page.findViewById(R.id.consumption_gallery_caption)).getText().toString());
        TextView like = (TextView) page.findViewById(R.id.consumption_gallery_like);
        like.performClick();
        // The label flips before the request is recorded, which shows the like is applied
        // optimistically.
        assertEquals("Unlike", like.getText().toString());
        waitUntil(() -> records("like").size() == 1);
        assertEquals("fb_s2", records("like").get(0).path("id").asText());
        assertEquals("5 likes · 3 comments", ((TextView) page.findViewById(R.id.consumption_gallery_counts)).getText().toString());
        // The story under the gallery shows the liked copy that the gallery stored.
        assertEquals("5 likes · 3 comments", ((TextView) activity.findViewById(R.id.feed_feedback_bling_bar_text)).getText().toString());
        page.findViewById(R.id.consumption_gallery_comment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("fb_s2", comments.getStringExtra("feedback_id"));
        // The comment button starts a permalink intent carrying the story's feedback id; opening
        // it moves activity to the new screen, which must show 3 comments.
        open(comments, 3);
    }

    /** The story's likes are refused, so the gallery's like goes back; its place opens on a tap. */
    @Test
    public void galleryLikeGoesBackOnAServerError() throws Exception {
        open("p1", 1);
        // The single comment on this story shows its attachments.
        assertEquals(View.VISIBLE, rows().get(0).findViewById(R.id.comment_attachments).getVisibility());
        ((View) activity.findViewById(R.id.feed_story_location_profile_image).getParent()).performClick();
        // Tapping the parent of the location image opens the place's web page.
        assertEquals("https://places.example/harbour-cafe", shadowOf(activity).getNextStartedActivity().getDataString());
        List<LikeUpdatedUIEvent> updates = new ArrayList<>();
        FeedEventBus.getInstance(FbInjector.get(activity)).register(new FbEventSubscriber() {
            @Override
            public void onEvent(FbEvent event) {
                updates.add((LikeUpdatedUIEvent) event);
            }

            @Override
            public Class<? extends FbEvent> getEventClass() {
                return LikeUpdatedUIEvent.class;
            }
        });
        ViewGroup page = openGallery();
        page.findViewById(R.id.consumption_gallery_like).performClick();
        // Two updates are expected: an optimistic like, then a non-optimistic revert once the
        // server refuses.
        waitUntil(() -> updates.size() == 2);
        assertEquals("fb_p1 true true, fb_p1 false false", updates.get(0).legacyApiPostId + " " + updates.get(0).doesViewerLike + " "
                + updates.get(0).isOptimistic + ", " + updates.get(1).legacyApiPostId + " " + updates.get(1).doesViewerLike + " " + updates.get(1).isOptimistic);
        assertEquals("Like", ((TextView) page.findViewById(R.id.consumption_gallery_like)).getText().toString());
        assertEquals("2 likes · 1 comment", ((TextView) page.findViewById(R.id.consumption_gallery_counts)).getText().toString());
        assertEquals("2 likes · 1 comment", ((TextView) activity.findViewById(R.id.feed_feedback_bling_bar_text)).getText().toString());
        // The label and both counts are back to their earlier values, and no like reached the
        // server's records.
        assertTrue(records("like").isEmpty());
    }

    @Test
    public void aStoryWithoutLargeImagesIsReported() throws Exception {
        open("s2", 3);
        GraphQLStory story = new GraphQLStory();
        // A new GraphQLStory with nothing set is passed, so the manager finds no large images and
        // reports it under the FbErrorReporter tag.
        LargeImageGalleryManager.getInstance(FbInjector.get(activity)).showFromImage(story, new UrlImage(activity));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FbErrorReporter")) {
            reported |= item.msg.equals("LargeImageGallery: No large images found in the story.");
        }
        assertTrue(reported);
    }
}
