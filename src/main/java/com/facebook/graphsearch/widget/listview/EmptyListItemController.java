/*
 * Inflates one placeholder row and switches its parts by state: the content block, a progress bar
 * and a text message. A click listener on the content acts as the retry action. Instances come
 * from EmptyListItemControllerFactory, because the constructor is package-private.
 */
package com.facebook.graphsearch.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;

/**
 * The row a results list shows in place of results: a progress bar while loading, a message when
 * there are none, or an error that retries when tapped. With results it shows nothing.
 */
public class EmptyListItemController {
    public enum State {
        NONE,
        LOADING,
        EMPTY,
        ERROR
    }

    private final View view;
    private final View content;
    private final View progressBar;
    private final TextView message;

    EmptyListItemController(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.graph_search_empty_list_item, null);
        content = view.findViewById(R.id.empty_list_item_content);
        progressBar = view.findViewById(R.id.progress_bar);
        message = (TextView) view.findViewById(R.id.empty_list_item_text);
        // Starting in NONE hides the row until a caller picks a state.
        setState(State.NONE);
    }

    public View getView() {
        return view;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    /**
     * Android's setOnClickListener makes a view clickable, so after setOnRetryClickListener taps
     * stay live until the next setState limits them to ERROR. NONE and LOADING both set the
     * loading text, but NONE hides it along with the content.
     */
    public void setState(State state) {
        content.setVisibility(state == State.NONE ? View.GONE : View.VISIBLE);
        content.setClickable(state == State.ERROR);
        progressBar.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        message.setText(state == State.EMPTY ? R.string.graph_search_no_results
                : state == State.ERROR ? R.string.graph_search_results_error : R.string.graph_search_loading);
    }
}
