/*
 * Checks the news feed fetch in two ways. The rule is built with a file name and a function that
 * returns a feed with no stories, so the native news feed fragment should show its empty-status
 * text and no rows. The second test calls FetchNewsFeedMethod directly, with no activity, to see
 * how the page size and the cursor become query parameters.
 */
package com.facebook.feed;

import static com.facebook.testing.StandInRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.api.feed.FeedType;
import com.facebook.api.feed.FetchFeedParams;
import com.facebook.base.activity.FragmentChromeActivity;
import com.facebook.common.fragmentconstants.FragmentConstants;
import com.facebook.feed.protocol.FetchNewsFeedMethod;
import com.facebook.inject.FbInjector;
import com.facebook.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedFetchTest {
    /** The stand-in, with a feed that has no stories. */
    @Rule
    public final StandInRule standIn = new StandInRule("feed.json", text -> "{\"feed\":[]}");

    @Test
    public void anEmptyFeedSaysSo() throws Exception {
        FragmentChromeActivity activity = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT)).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.news_feed_status);
        // The test waits for the status text rather than for the list, because an empty feed never
        // adds rows to wait on.
        waitUntil(() -> status.getText().toString().equals("No stories yet"));
        // getCount reads the adapter, so zero means the empty feed produced no rows at all.
        assertEquals(0, ((ListView) activity.findViewById(R.id.news_feed_list)).getCount());
    }

    @Test
    public void theNextPageStartsAfterTheCursor() {
        FetchNewsFeedMethod method = FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(FetchNewsFeedMethod.class);
        // A first page of 5 with no cursor sends the size as first_home_story_param and omits the
        // after parameter.
        Map<String, String> first = method.getQueryParams(new FetchFeedParams(FeedType.NEWS_FEED, 5, null, null)).getParams();
        assertEquals("5", first.get("first_home_story_param"));
        assertFalse(first.containsKey("after_home_story_param"));
        // Passing "s5" as the last constructor argument adds it as after_home_story_param; the
        // size is not checked on this page.
        Map<String, String> next = method.getQueryParams(new FetchFeedParams(FeedType.NEWS_FEED, 5, null, "s5")).getParams();
        assertEquals("s5", next.get("after_home_story_param"));
    }
}
