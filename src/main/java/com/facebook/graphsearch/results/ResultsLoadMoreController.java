/*
 * Adds a footer to a results list and routes both the scroll reaching the end and a tap on the
 * footer into one gate that asks the listener for the next page. The owner answers with setHasMore
 * after a page or onLoadFailed after an error, and either one clears the loading flag so the next
 * scroll or tap can ask again. The footer's content is shown only while more results exist, and
 * its text tells whether it is idle, loading or has failed.
 */
package com.facebook.graphsearch.results;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.widget.listview.BetterListView;

/**
 * The footer of a results list that asks for the next page: when the list is scrolled to its end
 * or the footer is tapped, while more results are to be had and none are loading.
 */
public class ResultsLoadMoreController {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final View footer;
    private final View content;
    private final View progressBar;
    private final TextView text;
    private OnLoadMoreListener listener;
    private boolean hasMore;
    private boolean loading;

    ResultsLoadMoreController(Context context, BetterListView listView) {
        footer = LayoutInflater.from(context).inflate(R.layout.graph_search_load_more_footer, listView, false);
        content = footer.findViewById(R.id.load_more_content);
        progressBar = footer.findViewById(R.id.progress_bar);
        text = (TextView) footer.findViewById(R.id.load_more_text);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeLoadMore();
            }
        });
        // The footer is added as not selectable, so taps reach it only through the content's own
        // click listener.
        listView.addFooterView(footer, null, false);
        // Setting this replaces any scroll listener the list already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts in totalItemCount. For example, with first 10, visible 5 and
                // total 15, the end is in view. A list with nothing laid out yet has no visible
                // items and never triggers.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    maybeLoadMore();
                }
            }
        });
        // hasMore starts false, so the footer's content stays hidden until setHasMore(true).
        update(false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Any answer from the owner ends the current load.
        loading = false;
        update(false);
    }

    /**
     * A page failed to load: the footer offers to try again.
     */
    public void onLoadFailed() {
        // hasMore is kept, so the footer stays visible with the error text and a tap on it tries
        // again.
        loading = false;
        update(true);
    }

    private void maybeLoadMore() {
        if (hasMore && !loading && listener != null) {
            // The flag is set before the listener runs, so further scroll events during the call
            // cannot ask twice.
            loading = true;
            update(false);
            listener.onLoadMore();
        }
    }

    private void update(boolean failed) {
        content.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Failure text takes precedence over the loading text, which takes precedence over the
        // idle prompt.
        text.setText(failed ? R.string.graph_search_load_more_error : loading ? R.string.graph_search_loading
                : R.string.graph_search_load_more);
    }
}
