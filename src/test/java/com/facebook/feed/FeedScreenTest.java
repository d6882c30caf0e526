/*
 * Exercises the news feed that FragmentChromeActivity hosts, against the StandInRule server.
 * @Before opens the feed fragment and waits for its first page, and each test then scrolls to one
 * story row and checks one attachment kind. row() loads further pages by selecting the last loaded
 * row until the wanted position exists, so story positions follow the feed's page order. Actions
 * that reach the server are checked through records(kind), the server's request log for one kind
 * as JSON, after waitUntil, because those requests finish asynchronously. Some tests rebind a view
 * to an edited model to check that a reused view drops or replaces old state.
 */
package com.facebook.feed;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.feed.platformads.DigitalGoodsVideoPlayer;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.ui.FeedStoryView;
import com.facebook.feed.ui.SubStoryGallery;
import com.facebook.feed.ui.attachments.StoryAttachmentView;
import com.facebook.feed.ui.attachments.StoryAttachmentViewList;
import com.facebook.feed.ui.attachments.StoryAttachmentsSection;
import com.facebook.feed.ui.attachments.TimelineCollectionPlusButton;
import com.facebook.feed.ui.attachments.angora.AngoraGenericAttachmentView;
import com.facebook.graphql.model.GraphQLStoryAttachment;
import com.facebook.testing.StandInRule;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The news feed as the app opens it (the fragment host on type 20), one attachment job a test.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Kept so that a test can drive later lifecycle steps, such as pause, on the same activity.
     */
    private ActivityController<FragmentChromeActivity> controller;
    private FragmentChromeActivity activity;
    private ListView list;

    @Before
    public void openFeed() throws Exception {
        controller = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT)).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.news_feed_list);
        waitUntil(() -> list.getCount() > 0);
    }

    /** The row of the feed's unit at the position, scrolled to. */
    private ViewGroup row(int position) throws Exception {
        // Selecting the last loaded row makes the feed ask for the next page, and the loop repeats
        // until the position is loaded. The count is copied into a local first because the lambda
        // needs an effectively final value. For example, position 9 with 5 rows loaded needs one
        // page to be added.
        while (list.getCount() <= position) {
            int count = list.getCount();
            list.setSelection(count - 1);
            waitUntil(() -> list.getCount() > count);
        }
        list.setSelection(position);
        // ListView reuses its children for the visible range only, so the test waits until the
        // position falls inside that range. The child index is relative to the first visible row:
        // position 9 with first visible 7 gives child 2.
        waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * A depth-first search that checks the root first and returns the first view of the type, or
     * null if none is found. Unlike the permalink helper, it ignores visibility.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<JsonNode> records(String kind) {
        return standIn.server().getRecords(kind);
    }

    @Test
    public void pagesOnTheCursorToTheEnd() throws Exception {
        assertEquals(5, list.getCount());
        assertEquals("Ana Lima", ((TextView) row(0).findViewById(R.id.feed_story_actor_name)).getText().toString());
        // Reaching the last row of the first page brings in the second page of 5; row 9 then
        // brings in a third page of 3.
        row(4);
        waitUntil(() -> list.getCount() == 10);
        row(9);
        waitUntil(() -> list.getCount() == 13);
        // 5 + 5 + 3 rows came from three pages, and the server saw exactly three queries.
        assertEquals(3, standIn.server().getQueries().size());
    }

    @Test
    public void linkAttachmentOpensItsUrl() throws Exception {
        // The first child of story 0's attachment section is its link. Clicking it starts an
        // ACTION_VIEW intent for the link's address.
        find(row(0), StoryAttachmentsSection.class).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://cyclingnews.example/tips", started.getDataString());
    }

    @Test
    public void largeImageOpensTheGalleryAtIt() throws Exception {
        row(1).findViewById(R.id.feed_story_large_image_attachment).performClick();
        // The gallery opens at index 0, and its first photo id belongs to this story's image.
        assertEquals(0, activity.getGalleryLauncher().getCurrentIndex());
        assertEquals(Long.valueOf(5001), activity.getGalleryLauncher().getPhotoSource().getPhotoIds().get(0));
    }

    @Test
    public void addFriendSendsTheRequest() throws Exception {
        View attachment = row(2);
        attachment.findViewById(R.id.story_attachment_add_friend_icon).performClick();
        // The request is sent asynchronously, so the test waits for it. path().asText() gives an
        // empty string if the uid field is missing, which would fail the equality check rather
        // than throw.
        waitUntil(() -> records("sendFriendRequest").size() == 1);
        assertEquals("302", records("sendFriendRequest").get(0).path("uid").asText());
        assertEquals("Friend request sent", ((TextView) attachment.findViewById(R.id.story_attachment_extra)).getText().toString());
    }

    @Test
    public void listShowsThreeEntriesWhosePlusButtonEditsTheCollection() throws Exception {
        // The list attachment has one child in its sub-attachment container for each entry.
        ViewGroup entries = (ViewGroup) find(row(3), StoryAttachmentViewList.class).findViewById(R.id.feed_story_subattachment_container);
        assertEquals(3, entries.getChildCount());
        TimelineCollectionPlusButton plus = find(entries.getChildAt(0), TimelineCollectionPlusButton.class);
        plus.performClick();
        // The test waits both for the record and for the button to be enabled again, so the label
        // is read only after the request has completed.
        waitUntil(() -> records("collection_edit").size() == 1 && plus.isEnabled());
        assertEquals("c10", records("collection_edit").get(0).path("id").asText());
        assertEquals("s4", records("collection_edit").get(0).path("source_story_id").asText());
        assertEquals("✓ Added", plus.getText().toString());
    }

    @Test
    public void multiShareCarouselPagesFullWidth() throws Exception {
        ViewPager pager = (ViewPager) row(4).findViewById(R.id.multishare_attachment_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // A first page as wide as the pager shows that each carousel page fills the pager's full
        // width.
        assertEquals(pager.getWidth(), pager.getChildAt(0).getWidth());
    }

    @Test
    public void videoPlaysFullScreen() throws Exception {
        StoryAttachmentView video = (StoryAttachmentView) find(row(5), StoryAttachmentsSection.class).getChildAt(0);
        video.performClick();
        // Clicking the video shows the expandable container with a URI built on the server's base
        // URL.
        assertTrue(activity.getExpandableVideoContainer().isShowing());
        assertEquals(standIn.server().getBaseUrl() + "videos/surfing.mp4",
                activity.getExpandableVideoContainer().getParams().videoUri.toString());
        GraphQLStoryAttachment attachment = find(row(5), FeedStoryView.class).getStory().getFirstAttachment();
        // The test clears the target and rebinds the same view; the view must stay visible without
        // a target.
        attachment.target = null;
        video.bind(attachment, StoryRenderContext.NEWSFEED);
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void substoryGalleryPagesLineUpTheirFeedback() throws Exception {
        SubStoryGallery gallery = find(row(6), SubStoryGallery.class);
        assertEquals(2, gallery.getAdapter().getCount());
        View first = gallery.getChildAt(0);
        assertEquals("2 likes · 0 comments",
                ((TextView) first.findViewById(R.id.feed_feedback_bling_bar_text)).getText().toString());
        // The page change is made without smooth scrolling. The pager creates the second page
        // afterwards, so the test waits for two children.
        gallery.setCurrentItem(1, false);
        waitUntil(() -> gallery.getChildCount() == 2);
        View second = gallery.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.feed_substory_gallery_attachment_bling_bar_placeholder_view).getVisibility());
    }

    @Test
    public void substoryLargeImageOpensTheGalleryOfItsPages() throws Exception {
        find(row(6), SubStoryGallery.class).getChildAt(0).findViewById(R.id.feed_story_large_image_attachment).performClick();
        // The gallery gets the photo ids of both substory pages, in page order.
        assertEquals(List.of(5101L, 5102L), activity.getGalleryLauncher().getPhotoSource().getPhotoIds());
    }

    @Test
    public void aReusedAttachmentViewShowsNoEarlierSource() throws Exception {
        StoryAttachmentView view = (StoryAttachmentView) find(row(0), StoryAttachmentsSection.class).getChildAt(0);
        TextView source = (TextView) view.findViewById(R.id.story_attachment_subtitle);
        assertEquals("cyclingnews.example", source.getText().toString());
        GraphQLStoryAttachment attachment = find(row(0), FeedStoryView.class).getStory().getFirstAttachment();
        // The test clears the source and rebinds the same view, which must empty the subtitle
        // rather than keep the earlier text.
        attachment.source = null;
        view.bind(attachment, StoryRenderContext.NEWSFEED);
        assertEquals("", source.getText().toString());
    }

    @Test
    public void doubleTapOnAPhotoLikesTheStory() throws Exception {
        ViewGroup story = row(7);
        View photo = story.findViewById(R.id.story_attachment_photo);
        // Two taps are sent 100 ms apart, each a down and an up 20 ms later at the same point. The
        // event times use uptimeMillis because MotionEvent times are measured on that clock.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 100}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        waitUntil(() -> records("like").size() == 1);
        assertEquals("fb_s8", records("like").get(0).path("id").asText());
        // A single like record for the story's id follows the double tap, and the story's count
        // rises to 3.
        assertEquals("3 likes · 0 comments", ((TextView) story.findViewById(R.id.feed_feedback_bling_bar_text)).getText().toString());
    }

    @Test
    public void linkWithRatingAndEventWithJoinToggle() throws Exception {
        TextView install = (TextView) row(9).findViewById(R.id.attachment_call_to_action_button);
        assertEquals("Install", install.getText().toString());
        View event = row(10);
        // The event attachment's title starts with the event name followed by a line break.
        assertTrue(((TextView) event.findViewById(R.id.attachment_title)).getText().toString().startsWith("Harbour concert\n"));
        event.findViewById(R.id.attachment_action_icon).performClick();
        waitUntil(() -> records("event_join").size() == 1);
        assertEquals("9201", records("event_join").get(0).path("id").asText());
    }

    @Test
    public void aReusedEventViewShowsTheLaterEventsIconAndBadge() throws Exception {
        GraphQLStoryAttachment cached = find(row(12), FeedStoryView.class).getStory().getFirstAttachment();
        // The test waits until both of story 12's event bitmaps have been loaded onto its model
        // before using it.
        waitUntil(() -> cached.hasEventAttachmentActionIconBitmap() && cached.hasEventAttachmentCustomProfileImageBitmap());
        GraphQLStoryAttachment untitled = find(row(10), FeedStoryView.class).getStory().getFirstAttachment();
        // Story 10's model loses its bitmaps and title so that binding it has to start its own
        // loading.
        untitled.setEventAttachmentActionIconBitmap(null);
        untitled.setEventAttachmentCustomProfileImageBitmap(null);
        untitled.title = null;
        // A new view is bound to the stripped model and then to the loaded one. The test notes the
        // executor's completed-task count, waits for two more tasks to finish, and idles the main
        // looper so posted results are delivered. The view must end up showing the later model's
        // bitmaps, not anything produced for the first bind.
        AngoraGenericAttachmentView view = new AngoraGenericAttachmentView(activity);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        view.bind(untitled, StoryRenderContext.NEWSFEED);
        view.bind(cached, StoryRenderContext.NEWSFEED);
        waitUntil(() -> pool.getCompletedTaskCount() >= done + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the view shows the same Bitmap objects held by the model, not
        // copies.
        assertSame(cached.getEventAttachmentActionIconBitmap(), ((BitmapDrawable) view.getBodyContainer().actionIcon.getDrawable()).getBitmap());
        assertSame(cached.getEventAttachmentCustomProfileImageBitmap(),
                ((BitmapDrawable) view.getBodyContainer().customProfileImage.getDrawable()).getBitmap());
    }

    @Test
    public void aRefusedJoinPutsTheIconBack() throws Exception {
        ImageView icon = (ImageView) row(12).findViewById(R.id.attachment_action_icon);
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        icon.performClick();
        // After the click the icon stops being a bitmap at once. It then returns, and no
        // event_join record exists, so the join never reached the server.
        assertFalse(icon.getDrawable() instanceof BitmapDrawable);
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(records("event_join").isEmpty());
    }

    @Test
    public void digitalGoodOpensItsStoreAndPlaysItsVideo() throws Exception {
        ViewPager pager = (ViewPager) row(11).findViewById(R.id.feed_digital_goods_pager);
        View item = pager.getChildAt(0);
        assertEquals("Tiles: Slide Puzzle", ((TextView) item.findViewById(R.id.feed_app_ad_item_name)).getText().toString());
        item.performClick();
        // A tap on the item opens the store page; the play button starts DigitalGoodsVideoPlayer
        // for a result.
        assertEquals("market://details?id=com.example.tiles", shadowOf(activity).getNextStartedActivity().getDataString());
        item.findViewById(R.id.button_camera_video_play).performClick();
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DigitalGoodsVideoPlayer.class.getName(), video.getComponent().getClassName());
        // The recorded intent is not launched by Robolectric, so the player is built from it here
        // to check its action label.
        DigitalGoodsVideoPlayer player = Robolectric.buildActivity(DigitalGoodsVideoPlayer.class, video).setup().get();
        assertEquals("Install", ((TextView) player.findViewById(R.id.digital_goods_video_action)).getText().toString());
    }

    @Test
    public void storiesSeenLongEnoughAreLoggedWhenTheyLeave() throws Exception {
        // A real 600 ms pause keeps story s1 on screen; pausing the activity should then log a
        // "vpv" line naming it under the AnalyticsLogger tag.
        Thread.sleep(600);
        controller.pause();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            logged |= item.msg.contains("vpv") && item.msg.contains("s1");
        }
        assertTrue(logged);
        // Pausing must also leave the expandable video container hidden.
        assertFalse(activity.getExpandableVideoContainer().isShowing());
    }
}
