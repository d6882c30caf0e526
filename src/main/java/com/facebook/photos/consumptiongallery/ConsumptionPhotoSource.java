/*
 * Keeps the ordered id list that the pager counts and an index provider for where the gallery
 * stands. The photos themselves live in the shared cache and are looked up by id. getPhotoAt
 * always calls preparePhotoAt first; that hook does nothing here, so a subclass can fill the cache
 * in it before the lookup.
 */
package com.facebook.photos.consumptiongallery;

import com.facebook.common.errorreporting.FbErrorReporter;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The photos a gallery pages through, by id, in order. A subclass fills the cache for a photo
 * when the gallery comes to it.
 */
public class ConsumptionPhotoSource {
    /** Where the gallery stands. */
    public interface CurrentIndexProvider {
        int getCurrentIndex();
    }

    /**
     * Which parts of a photo a gallery should show; stored and returned, not read in this class.
     */
    public enum ConsumptionPhotoInformationToShow {
        SHOW_ONLY_CAPTION,
        SHOW_ALL
    }

    protected final ConsumptionPhotoCache photoCache;
    /**
     * Protected and read by the gallery fragment in the same package, both to register as the
     * adapter's listener and to send likes.
     */
    protected final ConsumptionDataAdapter dataAdapter;
    protected final Executor uiExecutor;
    /**
     * The list passed in, held as is, so later changes to it change the pager's count.
     */
    private final List<Long> photoIds;
    private final CurrentIndexProvider currentIndexProvider;
    private final ConsumptionPhotoInformationToShow informationToShow;
    protected final FbErrorReporter errorReporter;

    public ConsumptionPhotoSource(ConsumptionPhotoCache photoCache, ConsumptionDataAdapter dataAdapter, Executor uiExecutor,
            String mediaSetId, int prefetchCount, List<Long> photoIds, CurrentIndexProvider currentIndexProvider,
            String cursor, ConsumptionPhotoInformationToShow informationToShow, FbErrorReporter errorReporter) {
        this.photoCache = photoCache;
        this.dataAdapter = dataAdapter;
        this.uiExecutor = uiExecutor;
        this.photoIds = photoIds;
        this.currentIndexProvider = currentIndexProvider;
        this.informationToShow = informationToShow;
        this.errorReporter = errorReporter;
    }

    public List<Long> getPhotoIds() {
        return photoIds;
    }

    public int getCurrentIndex() {
        // Asked on every call, so the answer follows the provider's current state.
        return currentIndexProvider.getCurrentIndex();
    }

    public ConsumptionPhotoInformationToShow getInformationToShow() {
        return informationToShow;
    }

    /**
     * Makes sure the cache holds the photo at the index.
     */
    public void preparePhotoAt(int index) {
    }

    public ConsumptionPhoto getPhotoAt(int index) {
        preparePhotoAt(index);
        // Returns null when the id is not in the cache, and throws IndexOutOfBoundsException for
        // an index outside the id list.
        return photoCache.get(photoIds.get(index));
    }
}
