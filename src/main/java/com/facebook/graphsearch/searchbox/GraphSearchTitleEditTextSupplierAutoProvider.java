/*
 * Provider whose get builds a new GraphSearchTitleEditTextSupplier with its no-argument
 * constructor on every call.
 */
package com.facebook.graphsearch.searchbox;

import com.facebook.inject.AbstractProvider;

public final class GraphSearchTitleEditTextSupplierAutoProvider extends AbstractProvider<GraphSearchTitleEditTextSupplier> {
    @Override
    public final GraphSearchTitleEditTextSupplier get() {
        return createSupplier();
    }

    private static GraphSearchTitleEditTextSupplier createSupplier() {
        return new GraphSearchTitleEditTextSupplier();
    }
}
