/*
 * Gives the injector a new, stateless user-retry specification holder on each request.
 */
package com.facebook.feed.ui.imageloadingqe;

import com.facebook.inject.AbstractProvider;

public class ImageLoadingUserRetryQuickExperimentSpecificationHolderAutoProvider extends AbstractProvider<ImageLoadingUserRetryQuickExperimentSpecificationHolder> {
    @Override
    public Object get() {
        return new ImageLoadingUserRetryQuickExperimentSpecificationHolder();
    }
}
