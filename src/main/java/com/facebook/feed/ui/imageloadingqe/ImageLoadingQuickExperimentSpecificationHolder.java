/*
 * Hands out image loading experiment specs as an immutable list that callers can read but not
 * change.
 */
package com.facebook.feed.ui.imageloadingqe;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.google.common.collect.ImmutableList;

/**
 * The experiments on how feed images load. This app runs none, so the list is empty.
 */
public class ImageLoadingQuickExperimentSpecificationHolder {
    /**
     * Guava's ImmutableList.of() returns a shared empty instance on every call.
     */
    public ImmutableList<QuickExperimentSpec<?>> getSpecifications() {
        return ImmutableList.of();
    }
}
