/*
 * Fallback list row for search results whose display style has no dedicated layout. It inflates
 * the result-item layout on a white background and shows a "not supported" message built from the
 * name it is given.
 */
package com.facebook.graphsearch.results.text;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.widget.CustomRelativeLayout;

class DefaultResultsView extends CustomRelativeLayout {
  private TextView nameView;

  public DefaultResultsView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    setContentView(R.layout.graph_search_result_item);
    setBackgroundColor(Color.WHITE);

    nameView = (TextView) getView(R.id.name);
  }

  /**
   * A null name still shows the prefix, trailing space included, so the row is never left blank.
   */
  public final void setUnsupportedMessage(String name) {
    nameView.setText(name != null ? "Result Not Supported Yet: " + name :
            "Result Not Supported Yet: ");
  }
}
