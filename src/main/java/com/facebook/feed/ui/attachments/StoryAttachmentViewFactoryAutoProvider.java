/*
 * Builds the attachment view factory, passing it the experiment controller from the injector and a
 * fresh object for each video and crop experiment.
 */
package com.facebook.feed.ui.attachments;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.inject.AbstractProvider;
import com.facebook.photos.experiments.NoCropExperiment;
import com.facebook.video.abtest.FullScreenVideoPlayerExperiment;
import com.facebook.video.abtest.InlineVideoPlayerAlphaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerBetaExperiment;
import com.facebook.video.abtest.InlineVideoPlayerExperiment;

public class StoryAttachmentViewFactoryAutoProvider extends AbstractProvider<StoryAttachmentViewFactory> {
    @Override
    public Object get() {
        // Each call to get creates new experiment objects; only the controller comes from the
        // injector.
        return new StoryAttachmentViewFactory(getInstance(QuickExperimentController.class),
                new FullScreenVideoPlayerExperiment(), new InlineVideoPlayerExperiment(),
                new InlineVideoPlayerAlphaExperiment(), new InlineVideoPlayerBetaExperiment(), new NoCropExperiment());
    }
}
