/*
 * Collects the experiment specs the news feed reads into one immutable list, built from the shared
 * VpvLoggingExperiment and from freshly made video and photo experiment objects.
 */
package com.facebook.feed.feature;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentSpec;
import com.facebook.photos.experiments.NoCropExperiment;
import com.facebook.video.abtest.FullScreenVideoPlayerExperiment;
import com.facebook.video.abtest.InlineVideoPlayerAlphaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerBetaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerExperiment;
import com.google.common.collect.ImmutableList;

/**
 * The experiments the news feed reads, for the experiment framework to fetch.
 */
public class NewsFeedExperimentSpecificationHolder {
    public ImmutableList<QuickExperimentSpec<?>> getSpecifications() {
        // VpvLoggingExperiment is the one static instance, so every returned list holds that same
        // object; the other five specs are created anew on each call.
        return ImmutableList.<QuickExperimentSpec<?>>of(VpvLoggingExperiment.getInstance(),
                new FullScreenVideoPlayerExperiment(), new InlineVideoPlayerExperiment(),
                new InlineVideoPlayerAlphaExperiment(), new InlineVideoPlayerBetaExperiment(), new NoCropExperiment());
    }
}
