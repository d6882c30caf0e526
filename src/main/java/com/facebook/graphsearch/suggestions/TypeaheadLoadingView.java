/*
 * Inflates the loading-row layout once in the constructor and keeps its progress bar so callers
 * can show or hide it.
 */
package com.facebook.graphsearch.suggestions;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.R;
import com.facebook.widget.CustomRelativeLayout;

/**
 * Row view with a progress bar that is shown while typeahead suggestions load.
 */
class TypeaheadLoadingView extends CustomRelativeLayout {
  private ProgressBar progressBar;

  public TypeaheadLoadingView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    setContentView(R.layout.graph_search_loading_row);
    // The layout must contain a ProgressBar with id progress_bar or this cast fails; showProgress
    // and hideProgress depend on the field being set here.
    progressBar = (ProgressBar) getView(R.id.progress_bar);
  }

  public final void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  public final void hideProgress() {
    // GONE rather than INVISIBLE, so the bar also stops taking up layout space.
    progressBar.setVisibility(View.GONE);
  }
}
