/*
 * Pager adapter where each page is a ListView of story insight detail items, one page per inner
 * list. setInsightLists supplies the data, getCount reports how many pages exist, and
 * instantiateItem builds one list view per position. That view is added to the pager container and
 * also returned as the page key.
 */
package com.facebook.pages.promotion.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.R;
import com.facebook.pages.promotion.model.StoryInsightsDetailItem;
import com.google.common.collect.ImmutableList;

public class StoryInsightsPagerAdapter extends PagerAdapter {
   private final Context context;
   private final LayoutInflater inflater;
   private ImmutableList<ImmutableList<StoryInsightsDetailItem>> insightLists;

   public StoryInsightsPagerAdapter(Context context, LayoutInflater inflater) {
      this.context = context;
      this.inflater = inflater;
   }

   /**
    * The pager is not notified here, so the count it reads changes only when it next asks for it.
    */
   public final void setInsightLists(ImmutableList<ImmutableList<StoryInsightsDetailItem>> insightLists) {
      this.insightLists = insightLists;
   }

   @Override
   public final int getCount() {
      // Treats unset lists as zero pages, which also keeps instantiateItem from being reached
      // while insightLists is null.
      return this.insightLists != null ? this.insightLists.size() : 0;
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // Inflated with no parent, then attached to the container by hand further down.
      ListView insightsListView = (ListView)this.inflater.inflate(R.layout.story_insights_list_view, null);
      StoryInsightsAdapter insightsListAdapter = new StoryInsightsAdapter(this.inflater, this.context.getResources());
      // Each page gets its own StoryInsightsAdapter bound to the inner list for that position.
      insightsListAdapter.setItems(this.insightLists.get(position));
      insightsListView.setAdapter(insightsListAdapter);
      container.addView(insightsListView);
      return insightsListView;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((ListView)object);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      // The object returned by instantiateItem is the view itself, so an identity check is enough.
      return view == object;
   }
}
