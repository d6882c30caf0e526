/*
 * Builds the layout controller from the layout util, adapter and gallery controller the fragment
 * already holds, so all four share the same instances. Nothing is taken from the injector.
 */
package com.facebook.graphsearch.results.photos;

import com.facebook.inject.InjectorLike;

/**
 * Makes the layout controller of a photo results list.
 */
public class PhotoResultItemAndLayoutControllerFactory {
    public static PhotoResultItemAndLayoutControllerFactory fromInjector(InjectorLike injector) {
        return new PhotoResultItemAndLayoutControllerFactory();
    }

    /**
     * Each call returns a new controller.
     */
    PhotoResultItemAndLayoutController create(PhotoResultsLayoutUtil layoutUtil, PhotoResultsListAdapter listAdapter,
            PhotoGalleryController galleryController) {
        return new PhotoResultItemAndLayoutController(layoutUtil, listAdapter, galleryController);
    }
}
