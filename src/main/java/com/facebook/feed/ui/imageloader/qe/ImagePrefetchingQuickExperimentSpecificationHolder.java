/*
 * Hands out image prefetching experiment specs as an immutable list that callers can read but not
 * change.
 */
package com.facebook.feed.ui.imageloader.qe;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.google.common.collect.ImmutableList;

/**
 * The experiments on fetching feed images ahead of the scroll. This app runs none, so the list is empty.
 */
public class ImagePrefetchingQuickExperimentSpecificationHolder {
    /**
     * ImmutableList.of() returns Guava's shared empty instance, so a call allocates nothing.
     */
    public ImmutableList<QuickExperimentSpec<?>> getSpecifications() {
        return ImmutableList.of();
    }
}
