/*
 * Gives the injector a new, stateless image loading specification holder on each request.
 */
package com.facebook.feed.ui.imageloadingqe;

import com.facebook.inject.AbstractProvider;

public class ImageLoadingQuickExperimentSpecificationHolderAutoProvider extends AbstractProvider<ImageLoadingQuickExperimentSpecificationHolder> {
    @Override
    public Object get() {
        return new ImageLoadingQuickExperimentSpecificationHolder();
    }
}
