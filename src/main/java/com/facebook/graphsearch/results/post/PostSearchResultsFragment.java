/*
 * Fetches post results through a service operation without a paging controller. The scroll
 * listener, the fetch callbacks and applyFilterDiffs share three pieces of state: pageInfo holds
 * the latest cursor, loading stops fetches from overlapping, and generation marks which search a
 * reply belongs to. The first fetch starts when the view is made, so querySpec has to be set
 * before then. The status text shows loading, no results or an error for the first page; later
 * pages load without it.
 */
package com.facebook.graphsearch.results.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.api.feed.FeedType;
import com.facebook.api.feed.FetchFeedParams;
import com.facebook.api.feed.FetchFeedResult;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.OperationResultFutureCallback;
import com.facebook.fbservice.service.ServiceException;
import com.facebook.feed.renderer.StoryRenderContext;
import com.facebook.feed.server.FeedServiceHandler;
import com.facebook.feed.ui.FeedAdapter;
import com.facebook.feed.ui.FeedAdapterFactory;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphsearch.filters.FilterDiff;
import com.facebook.graphsearch.model.GraphSearchQuerySpec;
import com.facebook.graphsearch.results.GraphSearchResultFragment;
import com.facebook.graphsearch.results.ResultsTitleBarDelegate;
import com.facebook.graphsearch.results.ResultsTitleBarDelegateFactory;
import com.facebook.graphsearch.results.ResultsTitleBarDelegateHostFragment;
import com.facebook.graphsearch.service.GraphSearchServiceHandler;
import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;

/**
 * The posts a query finds, in the feed's list, a page at a time: the next page is fetched after
 * the last cursor when the list is scrolled to its end. Applied filter diffs add up and reload it.
 */
public class PostSearchResultsFragment extends FbFragment
        implements GraphSearchResultFragment, ResultsTitleBarDelegateHostFragment {
    /**
     * The feed type name sent with every fetch, paired with this fragment's value params.
     */
    static final String FEED_TYPE_NAME = "post_search";
    /**
     * The number of posts asked for on each page.
     */
    static final int PAGE_SIZE = 5;

    private ResultsTitleBarDelegate titleBarDelegate;
    private GraphSearchQuerySpec querySpec;
    private ImmutableList<FilterDiff> filterDiffs;
    private FeedAdapter adapter;
    private TextView statusText;
    /**
     * The latest page's info. It is null before the first page and after a filter reset, which
     * keeps the scroll listener from fetching.
     */
    private FeedHomeStories.GraphQLPageInfo pageInfo;
    private boolean loading;
    /**
     * Incremented on each filter change; a callback whose captured value differs belongs to an
     * earlier search and is ignored.
     */
    private int generation;

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // The delegate is made here from the injector, so onResume, onPause and onHiddenChanged
        // can use it before and after the view exists.
        titleBarDelegate = ResultsTitleBarDelegateFactory.fromInjector(getInjector()).create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_feed_fragment, container, false);
        statusText = (TextView) view.findViewById(R.id.news_feed_status);
        ListView list = (ListView) view.findViewById(R.id.news_feed_list);
        // Each view gets a new feed adapter, and pages are added to it as they arrive.
        adapter = getInjector().getInstance(FeedAdapterFactory.class).createFeedAdapter(getActivity(), StoryRenderContext.NEWSFEED);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with first 3, visible 2 and total 5, the end is in view. A fetch
                // also needs a known next page and no fetch in flight, and an empty list never
                // triggers one.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && pageInfo != null
                        && pageInfo.hasNextPage && !loading) {
                    fetch(pageInfo.endCursor);
                }
            }
        });
        // The first page is asked for as soon as the view exists.
        fetch(null);
        return view;
    }

    /**
     * Fetches the page after the cursor, or the first page without one; a page of an earlier
     * search or filter that arrives later is dropped.
     */
    private void fetch(String afterCursor) {
        loading = true;
        // The generation and the first-page flag are captured now, so the callbacks judge this
        // request and not a later one.
        final int fetchGeneration = generation;
        final boolean firstPage = afterCursor == null;
        if (firstPage) {
            showStatus(R.string.graph_search_loading);
        }
        FbInjector injector = getInjector();
        FetchFeedParams params = new FetchFeedParams(new FeedType(FEED_TYPE_NAME,
                new PostSearchFeedTypeValueParams(querySpec.getQuery(), filterDiffs)), PAGE_SIZE, null, afterCursor);
        // The operation is started at once and the callback is attached to its result.
        injector.getInstance(AndroidThreadUtil.class).addCallback(
                injector.getInstance(BlueServiceOperationFactory.class).newOperation(
                        GraphSearchServiceHandler.FETCH_POST_SEARCH_FEED_TYPE, FeedServiceHandler.bundle(params)).start(),
                new OperationResultFutureCallback() {
                    @Override
                    protected void onSuccessfulResult(Object result) {
                        if (fetchGeneration != generation) {
                            // A stale reply returns without touching loading, so the newer fetch
                            // keeps control of it.
                            return;
                        }
                        FeedHomeStories stories = ((FetchFeedResult) result).getFeedStories();
                        // The page info is replaced by the newest page's, so the next scroll
                        // continues from its end cursor.
                        pageInfo = stories.getPageInfo();
                        adapter.addEdges(stories.getFeedEdges());
                        loading = false;
                        // A status of 0 hides the text once posts are shown.
                        showStatus(adapter.getCount() == 0 ? R.string.graph_search_no_results : 0);
                    }

                    @Override
                    protected void onServiceException(ServiceException exception) {
                        if (fetchGeneration == generation) {
                            loading = false;
                            // A failed first page shows the error. A failed later page only clears
                            // loading, so scrolling can try again.
                            showStatus(firstPage ? R.string.graph_search_results_error : 0);
                        }
                    }
                });
    }

    private void showStatus(int textResId) {
        // A reply can arrive after the fragment is detached, and then no status is shown.
        if (isAdded()) {
            statusText.setVisibility(textResId == 0 ? View.GONE : View.VISIBLE);
            if (textResId != 0) {
                statusText.setText(textResId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBarDelegate.onResume();
    }

    @Override
    public void onPause() {
        titleBarDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        titleBarDelegate.onFilterModeChanged();
    }

    @Override
    public void setQuerySpec(GraphSearchQuerySpec querySpec) {
        this.querySpec = querySpec;
    }

    @Override
    public void applyFilterDiffs(ImmutableList<FilterDiff> newFilterDiffs) {
        filterDiffs = filterDiffs == null ? newFilterDiffs
                : ImmutableList.<FilterDiff>builder().addAll(filterDiffs).addAll(newFilterDiffs).build();
        // The generation is incremented before the new fetch, so replies for the old filters are
        // dropped. pageInfo is cleared so scrolling cannot fetch an old cursor, and the old posts
        // are removed.
        generation++;
        pageInfo = null;
        adapter.clear();
        fetch(null);
    }

    @Override
    public ImmutableList<FilterDiff> getFilterDiffs() {
        return filterDiffs;
    }

    @Override
    public String getQueryString() {
        return querySpec.getQuery();
    }

    @Override
    public String getSearchText() {
        return querySpec.getDisplayText();
    }

    @Override
    public boolean shouldShowFilterButton() {
        return true;
    }

    @Override
    public FbFragment getParentFbFragment() {
        return this;
    }
}
