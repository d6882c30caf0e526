/*
 * Shows a post's insights as three swipeable pages with a title above the pager. newInstance
 * stores the post id in the arguments. onActivityCreated wires the pager to an empty adapter, then
 * starts a fetch keyed by that id. On success the result is split into three groups, whose order
 * must match GROUP_TITLES, and given to the pager adapter. On failure the title shows an error and
 * the pager stays empty.
 */
package com.facebook.pages.promotion.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.base.fragment.FbFragment;
import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.inject.FbInjector;
import com.facebook.pages.promotion.model.StoryInsightsDetailItem;
import com.facebook.pages.promotion.protocol.FetchStoryInsightsResult;
import com.facebook.pages.promotion.protocol.StoryPromotionServiceHandler;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;

/**
 * A page post's insights, a page for each group (reach, clicks, engagement), swiped through.
 */
public class StoryInsightsFragment extends FbFragment {
    private static final String TAG = "StoryInsightsFragment";
    /**
     * The index is the page position, so the order must match the order of the lists built in
     * groups().
     */
    private static final int[] GROUP_TITLES = {
            R.string.pages_insights_reach, R.string.pages_insights_clicks, R.string.pages_insights_engagement};

    private TextView titleText;
    private ViewPager pager;
    private StoryInsightsPagerAdapter adapter;

    /**
     * The post id travels in the arguments bundle under "post_id", which onActivityCreated reads
     * back.
     */
    public static StoryInsightsFragment newInstance(String postId) {
        StoryInsightsFragment fragment = new StoryInsightsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("post_id", postId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.story_insights_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        titleText = (TextView) getView().findViewById(R.id.story_insights_title);
        pager = (ViewPager) getView().findViewById(R.id.story_insights_pager);
        // The adapter starts with no data, so the pager has nothing to show until the fetch
        // succeeds.
        adapter = new StoryInsightsPagerAdapter(getActivity(), getActivity().getLayoutInflater());
        pager.setAdapter(adapter);
        // Keeps the title on the group of the page that was just swiped to.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleText.setText(GROUP_TITLES[position]);
            }
        });
        // The service operation expects the post id under the key "id", not "post_id".
        Bundle params = new Bundle();
        params.putString("id", getArguments().getString("post_id"));
        FbInjector injector = getInjector();
        injector.getInstance(AndroidThreadUtil.class).addCallback(
                injector.getInstance(BlueServiceOperationFactory.class)
                        .newOperation(StoryPromotionServiceHandler.FETCH_STORY_INSIGHTS, params).start(),
                new FutureCallback<OperationResult>() {
                    @Override
                    public void onSuccess(OperationResult result) {
                        // groups() builds three lists, one per page. The notify call that follows
                        // makes the pager build its pages from them.
                        adapter.setInsightLists(groups((FetchStoryInsightsResult) result.getResultData()));
                        adapter.notifyDataSetChanged();
                        // The listener only fires when the page changes, so the title of the page
                        // already showing is set here. After a first load that is index 0,
                        // "reach".
                        titleText.setText(GROUP_TITLES[pager.getCurrentItem()]);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.w(TAG, "Insights fetch failed", t);
                        // On failure no lists are given to the adapter, and the title slot is
                        // reused for the error text.
                        titleText.setText(R.string.pages_load_error);
                    }
                });
    }

    /**
     * The result becomes three lists in title order: reach with 3 rows, clicks with 5, engagement
     * with 3. Moving a group means moving its title in GROUP_TITLES too.
     */
    private static ImmutableList<ImmutableList<StoryInsightsDetailItem>> groups(FetchStoryInsightsResult insights) {
        return ImmutableList.of(
                ImmutableList.of(
                        new StoryInsightsDetailItem(R.string.pages_insights_total_reach, insights.totalReach),
                        new StoryInsightsDetailItem(R.string.pages_insights_organic_reach, insights.organicReach),
                        new StoryInsightsDetailItem(R.string.pages_insights_paid_reach, insights.paidReach)),
                ImmutableList.of(
                        new StoryInsightsDetailItem(R.string.pages_insights_total_clicks, insights.totalClicks),
                        new StoryInsightsDetailItem(R.string.pages_insights_link_clicks, insights.linkClicks),
                        new StoryInsightsDetailItem(R.string.pages_insights_other_clicks, insights.otherClicks),
                        new StoryInsightsDetailItem(R.string.pages_insights_photo_views, insights.photoViews),
                        new StoryInsightsDetailItem(R.string.pages_insights_video_plays, insights.videoPlays)),
                ImmutableList.of(
                        new StoryInsightsDetailItem(R.string.pages_insights_likes, insights.likes),
                        new StoryInsightsDetailItem(R.string.pages_insights_comments, insights.comments),
                        new StoryInsightsDetailItem(R.string.pages_insights_shares, insights.shares)));
    }
}
