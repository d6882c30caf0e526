/*
 * Search results list fragment whose adapter is a TextResultsListAdapter supplied by injection.
 * The base fragment reaches it through getAdapter.
 */
package com.facebook.graphsearch.results.text;

import android.os.Bundle;

import com.facebook.graphsearch.results.ResultsListAdapter;
import com.facebook.graphsearch.results.ResultsListFragment;

import javax.inject.Inject;

/**
 * Results list fragment backed by a TextResultsListAdapter.
 */
public class TextResultsListFragment extends ResultsListFragment {

  private TextResultsListAdapter adapter;

  @Override
  public final ResultsListAdapter getAdapter() {
    return adapter;
  }

  @Override
  public final void onFragmentCreate(Bundle savedInstanceState) {
    // Injection runs before the base class's create step, so the adapter field is already set when
    // that step runs.
    getInjector().injectComponent(TextResultsListFragment.class, this);
    super.onFragmentCreate(savedInstanceState);
  }

  /**
   * Called by the injector during injectComponent, not by app code.
   */
  @Inject
  final void setAdapter(TextResultsListAdapter adapter){
    this.adapter = adapter;
  }
}
