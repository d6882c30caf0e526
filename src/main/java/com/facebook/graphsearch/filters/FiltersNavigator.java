/*
 * Adds a FiltersFragment for the query over the whole content view and records it on the back
 * stack under its tag, so back, or the fragment's own popBackStack, removes it.
 */
package com.facebook.graphsearch.filters;

import android.support.v4.app.FragmentManager;

import javax.inject.Inject;

/**
 * Opens the filters screen of a query over the search screen; back closes it.
 */
public class FiltersNavigator {
    @Inject
    public FiltersNavigator() {
    }

    public void showFilters(FragmentManager fragmentManager, String query) {
        fragmentManager.beginTransaction()
                .add(android.R.id.content, FiltersFragment.newInstance(query), FiltersFragment.TAG)
                .addToBackStack(FiltersFragment.TAG)
                .commit();
    }
}
