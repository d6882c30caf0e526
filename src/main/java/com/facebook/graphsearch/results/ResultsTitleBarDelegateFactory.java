/*
 * Takes the resources, the title search-box supplier and the filters navigator from the injector
 * once, and gives the same three to every delegate it creates along with that delegate's host
 * fragment.
 */
package com.facebook.graphsearch.results;

import android.content.res.Resources;

import com.facebook.graphsearch.filters.FiltersNavigator;
import com.facebook.graphsearch.searchbox.GraphSearchTitleEditTextSupplier;
import com.facebook.inject.InjectorLike;

/**
 * Makes the title bar delegate of a results fragment, with the search box of its screen.
 */
public class ResultsTitleBarDelegateFactory {
    private final Resources resources;
    private final GraphSearchTitleEditTextSupplier titleEditTextSupplier;
    private final FiltersNavigator filtersNavigator;

    ResultsTitleBarDelegateFactory(Resources resources, GraphSearchTitleEditTextSupplier titleEditTextSupplier,
            FiltersNavigator filtersNavigator) {
        this.resources = resources;
        this.titleEditTextSupplier = titleEditTextSupplier;
        this.filtersNavigator = filtersNavigator;
    }

    /**
     * Each call builds a new factory from the injector's instances.
     */
    public static ResultsTitleBarDelegateFactory fromInjector(InjectorLike injector) {
        return new ResultsTitleBarDelegateFactory(injector.getInstance(Resources.class),
                injector.getInstance(GraphSearchTitleEditTextSupplier.class), injector.getInstance(FiltersNavigator.class));
    }

    public ResultsTitleBarDelegate create(ResultsTitleBarDelegateHostFragment hostFragment) {
        // Each call makes a new delegate bound to the given host, sharing this factory's
        // collaborators with the others.
        return new ResultsTitleBarDelegate(resources, titleEditTextSupplier, filtersNavigator, hostFragment);
    }
}
