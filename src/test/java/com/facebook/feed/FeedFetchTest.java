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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedFetchTest {
    private final TemporaryFolder data = new TemporaryFolder();
    private final StandInRule standIn = new StandInRule();

    /** The stand-in's data, with a feed that has no stories. */
    @Rule
    public final RuleChain rules = RuleChain.outerRule(data).around(new ExternalResource() {
        @Override
        protected void before() throws Throwable {
            for (File file : new File(getClass().getResource("/stubs/standin.json").toURI()).getParentFile().listFiles()) {
                if (file.isFile()) {
                    Files.copy(file.toPath(), new File(data.getRoot(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Files.write(new File(data.getRoot(), "feed.json").toPath(), "{\"feed\":[]}".getBytes("UTF-8"));
            System.setProperty("standin.data", new File(data.getRoot(), "standin.json").getPath());
        }
    }).around(standIn);

    @After
    public void clearData() {
        System.clearProperty("standin.data");
    }

    @Test
    public void anEmptyFeedSaysSo() throws Exception {
        FragmentChromeActivity activity = Robolectric.buildActivity(FragmentChromeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentChromeActivity.class)
                        .putExtra(FragmentChromeActivity.EXTRA_FRAGMENT_TYPE, FragmentConstants.NATIVE_NEWS_FEED_FRAGMENT)).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.news_feed_status);
        waitUntil(() -> status.getText().toString().equals("No stories yet"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.news_feed_list)).getCount());
    }

    @Test
    public void theNextPageStartsAfterTheCursor() {
        FetchNewsFeedMethod method = FbInjector.get(RuntimeEnvironment.getApplication()).getInstance(FetchNewsFeedMethod.class);
        Map<String, String> first = method.getQueryParams(new FetchFeedParams(FeedType.NEWS_FEED, 5, null, null)).getParams();
        assertEquals("5", first.get("first_home_story_param"));
        assertFalse(first.containsKey("after_home_story_param"));
        Map<String, String> next = method.getQueryParams(new FetchFeedParams(FeedType.NEWS_FEED, 5, null, "s5")).getParams();
        assertEquals("s5", next.get("after_home_story_param"));
    }
}
