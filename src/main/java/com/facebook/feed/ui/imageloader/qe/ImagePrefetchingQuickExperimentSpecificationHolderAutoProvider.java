/*
 * Gives the injector a new, stateless prefetching specification holder on each request.
 */
package com.facebook.feed.ui.imageloader.qe;

import com.facebook.inject.AbstractProvider;

public class ImagePrefetchingQuickExperimentSpecificationHolderAutoProvider extends AbstractProvider<ImagePrefetchingQuickExperimentSpecificationHolder> {
    @Override
    public Object get() {
        return new ImagePrefetchingQuickExperimentSpecificationHolder();
    }
}
