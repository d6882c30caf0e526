/*
 * Shows the news feed in a list, fetching five stories per page through a service operation and
 * appending each result to the adapter. Scrolling the last row into view asks for the page after
 * the last cursor. The loading flag and the stored page info keep at most one fetch in flight and
 * stop fetching once no page follows. Scroll state tells the interaction controller when the user
 * is scrolling, and every scroll event also goes to the viewport and its logging listener.
 */
package com.facebook.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.feed.FetchFeedResult;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.common.userinteraction.DefaultUserInteractionController;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.data.NewsFeedTypeDataItem;
import com.facebook.feed.logging.ViewportLoggingController;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.server.FeedServiceHandler;
import com.facebook.feed.viewport.Viewport;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.inject.FbInjector;

/**
 * The news feed: its stories and units, a page at a time; the next page is fetched after the last
 * cursor when the list is scrolled to its end. Each story seen is logged as the list shows it.
 */
public class NewsFeedFragment extends FbFragment {
    static final int PAGE_SIZE = 5;

    private FeedAdapter adapter;
    private Viewport viewport;
    private TextView statusText;
    /**
     * Page info of the latest result. It is null until the first page arrives, so scrolling cannot
     * trigger a fetch before then.
     */
    private FeedHomeStories.GraphQLPageInfo pageInfo;
    /**
     * True from the start of a fetch until its callback runs, which blocks a second fetch of the
     * same cursor.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_feed_fragment, container, false);
        FbInjector injector = getInjector();
        statusText = (TextView) view.findViewById(R.id.news_feed_status);
        ListView list = (ListView) view.findViewById(R.id.news_feed_list);
        adapter = injector.getInstance(FeedAdapterFactory.class).createFeedAdapter(getActivity(), StoryRenderContext.NEWSFEED);
        list.setAdapter(adapter);
        viewport = Viewport.getInstance(injector);
        viewport.addListener(ViewportLoggingController.getInstance(injector));
        final DefaultUserInteractionController userInteraction = DefaultUserInteractionController.getInstance(injector);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, such as a touch scroll or a fling, counts as the user
                // interacting.
                userInteraction.setUserInteracting(scrollState != SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                viewport.onScroll(view, firstVisibleItem, visibleItemCount);
                // Example: with 5 rows and rows 2 to 4 visible, 2 + 3 >= 5, so the next page is
                // fetched once.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && pageInfo != null
                        && pageInfo.hasNextPage && !loading) {
                    fetch(pageInfo.endCursor);
                }
            }
        });
        // Each new view gets a new adapter and starts again from the first page.
        fetch(null);
        return view;
    }

    @Override
    public void onPause() {
        viewport.leaveAll();
        super.onPause();
    }

    /**
     * Fetches the page after the cursor, or the first page without one.
     */
    void fetch(String afterCursor) {
        // Set before the request starts, so the scroll listener cannot start a second request
        // while this one runs.
        loading = true;
        FbInjector injector = getInjector();
        FetchFeedParams params = new FetchFeedParams(
                injector.getInstance(NewsFeedTypeDataItem.class).getFeedType(null), PAGE_SIZE, null, afterCursor);
        injector.getInstance(AndroidThreadUtil.class).addCallback(
                injector.getInstance(BlueServiceOperationFactory.class)
                        .newOperation(FeedServiceHandler.FETCH_NEWS_FEED, FeedServiceHandler.bundle(params)).start(),
                new OperationResultFutureCallback() {
                    @Override
                    protected void onSuccessfulResult(Object result) {
                        FeedHomeStories stories = ((FetchFeedResult) result).getFeedStories();
                        // Replaced by each page's info, so the next scroll fetch uses this page's
                        // end cursor and hasNextPage.
                        pageInfo = stories.getPageInfo();
                        adapter.addEdges(stories.getFeedEdges());
                        loading = false;
                        // A status of 0 hides the line. The empty text shows only when the adapter
                        // still has no rows after appending.
                        showStatus(adapter.getCount() == 0 ? R.string.feed_empty : 0);
                    }

                    @Override
                    protected void onServiceException(ServiceException exception) {
                        // Page info is left as it was, so scrolling to the end again retries the
                        // same cursor. A failed first page leaves it null, and then nothing
                        // retries.
                        loading = false;
                        showStatus(R.string.feed_load_error);
                    }
                });
    }

    private void showStatus(int textResId) {
        // The callback can arrive after the fragment has left its activity; in that case the
        // status is not touched.
        if (isAdded()) {
            statusText.setVisibility(textResId == 0 ? View.GONE : View.VISIBLE);
            if (textResId != 0) {
                statusText.setText(textResId);
            }
        }
    }

    public FeedAdapter getAdapter() {
        return adapter;
    }
}
