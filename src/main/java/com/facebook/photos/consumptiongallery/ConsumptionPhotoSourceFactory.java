/*
 * Holds the injected cache, data adapter, UI-thread executor and error reporter, and passes the
 * same ones to every source it makes, so all its sources share one cache and one data adapter. The
 * two create methods differ only in the media set id and in which information the source is to
 * show. Both pass a prefetch count of 0 and no cursor.
 */
package com.facebook.photos.consumptiongallery;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.ForUiThread;
import com.facebook.inject.InjectorLike;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Makes the photo source of a list of cached photos.
 */
public class ConsumptionPhotoSourceFactory {
    private final ConsumptionPhotoCache cache;
    private final ConsumptionDataAdapter dataAdapter;
    private final Executor uiExecutor;
    private final FbErrorReporter errorReporter;

    public ConsumptionPhotoSourceFactory(ConsumptionPhotoCache cache, ConsumptionDataAdapter dataAdapter,
            Executor uiExecutor, FbErrorReporter errorReporter) {
        this.cache = cache;
        this.dataAdapter = dataAdapter;
        this.uiExecutor = uiExecutor;
        this.errorReporter = errorReporter;
    }

    public static ConsumptionPhotoSourceFactory getInstance(InjectorLike injector) {
        // The executor is the one bound with the ForUiThread qualifier, not a plain Executor
        // binding.
        return new ConsumptionPhotoSourceFactory(injector.getInstance(ConsumptionPhotoCache.class),
                injector.getInstance(ConsumptionDataAdapter.class), injector.getInstance(Executor.class, ForUiThread.class),
                injector.getInstance(FbErrorReporter.class));
    }

    public static ConsumptionPhotoSourceFactory fromInjector(InjectorLike injector) {
        return getInstance(injector);
    }

    /**
     * For a plain list of ids with no media set, showing all information.
     */
    public ConsumptionPhotoSource create(List<Long> photoIds, ConsumptionPhotoSource.CurrentIndexProvider indexProvider) {
        return new ConsumptionPhotoSource(cache, dataAdapter, uiExecutor, null, 0, photoIds, indexProvider, null,
                ConsumptionPhotoSource.ConsumptionPhotoInformationToShow.SHOW_ALL, errorReporter);
    }

    /** The source of the cached photos of the ids (the photo it opens at among them), in a media set or none. */
    public ConsumptionPhotoSource create(String mediaSetId, long photoId, List<Long> photoIds,
            ConsumptionPhotoSource.CurrentIndexProvider indexProvider, ConsumptionPhotoSource.ConsumptionPhotoInformationToShow show) {
        // The caller's show value takes the place of SHOW_ALL.
        return new ConsumptionPhotoSource(cache, dataAdapter, uiExecutor, mediaSetId, 0, photoIds, indexProvider, null, show,
                errorReporter);
    }
}
