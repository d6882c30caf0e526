/*
 * Creates ResultsLoadMoreController instances for a list view, passing each the Context taken from
 * the injector or the constructor.
 */
package com.facebook.graphsearch.results;

import android.content.Context;

import com.facebook.inject.InjectorLike;
import com.facebook.widget.listview.BetterListView;

import javax.inject.Inject;

public class ResultsLoadMoreControllerFactory {
    private Context context;

    private static ResultsLoadMoreControllerFactory createInstance(InjectorLike injector) {
        return new ResultsLoadMoreControllerFactory(injector.getInstance(Context.class));
    }

    @Inject
    public ResultsLoadMoreControllerFactory(Context context) {
        this.context = context;
    }

    public static ResultsLoadMoreControllerFactory fromInjector(InjectorLike injector) {
        return createInstance(injector);
    }

    /* package */ final ResultsLoadMoreController createController(BetterListView listView) {
        // Package-private, so only code in this package can create load-more controllers; each
        // call returns a new one that shares the same Context.
        return new ResultsLoadMoreController(context, listView);
    }
}
