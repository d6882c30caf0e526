/*
 * Hands out user-retry experiment specs as an immutable list that callers can read but not change.
 */
package com.facebook.feed.ui.imageloadingqe;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.google.common.collect.ImmutableList;

/**
 * The experiments on retrying a failed feed image on a tap. This app runs none, so the list is empty.
 */
public class ImageLoadingUserRetryQuickExperimentSpecificationHolder {
    /**
     * Guava's ImmutableList.of() returns a shared empty instance on every call.
     */
    public ImmutableList<QuickExperimentSpec<?>> getSpecifications() {
        return ImmutableList.of();
    }
}
