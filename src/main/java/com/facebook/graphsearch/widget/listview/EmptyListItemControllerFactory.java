/*
 * An injectable factory with no state; each call gives a new EmptyListItemController inflated from
 * the given Context.
 */
package com.facebook.graphsearch.widget.listview;

import android.content.Context;

import javax.inject.Inject;

/**
 * Makes the row that a results list shows in place of results.
 */
public class EmptyListItemControllerFactory {
    @Inject
    public EmptyListItemControllerFactory() {
    }

    public EmptyListItemController create(Context context) {
        return new EmptyListItemController(context);
    }
}
