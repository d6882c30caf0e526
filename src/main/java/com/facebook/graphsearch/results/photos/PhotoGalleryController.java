/*
 * Gathers photo IDs and photo positions from laid-out photo result items and opens the photo
 * gallery over them. addItems appends to both lists in result order and reset empties them.
 * openGallery hands the IDs to a new photo source and the positions to a view controller tied to
 * the current list view. The same object serves as the source's current-index provider, reporting
 * the list's first visible position through the list view set by setListView.
 */
package com.facebook.graphsearch.results.photos;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.facebook.graphql.model.GraphQLNode;
import com.facebook.inject.InjectorLike;
import com.facebook.photos.annotation.ConsumptionGalleryMenuDelegate;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoCacheAddOrUpdateUtil;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoGalleryFragmentFactory;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSource;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSourceFactory;
import com.facebook.photos.consumptiongallery.ConsumptionUxAdapter;
import com.facebook.photos.consumptiongallery.GalleryMenuDelegate;
import com.facebook.photos.consumptiongallery.PhotoGalleryMenuDelegate;
import com.facebook.photos.photogallery.GalleryLauncher;
import com.facebook.photos.photogallery.GalleryLauncherHost;
import com.facebook.photos.photogallery.ui.BackgroundViewHost;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * Maintains the list of photo IDs and positions of the shown results.
 * Provides a single interface to open the gallery.
 */
public class PhotoGalleryController implements ConsumptionPhotoSource.CurrentIndexProvider {
    private final Context context;
    private final ConsumptionPhotoSourceFactory photoSourceFactory;
    private final ConsumptionUxAdapter uxAdapter;
    private final GalleryMenuDelegate menuDelegate;
    private final ConsumptionPhotoCacheAddOrUpdateUtil photoCacheUtil;

    /**
     * Set and cleared by the owner through setListView and clearListView; read when the gallery
     * opens and for the current index.
     */
    private ListView listView;
    /**
     * Both lists grow only through addItems and are emptied together by reset.
     */
    private List<Long> photoIds = Lists.newArrayList();
    private List<PhotoPosition> photoPositions = Lists.newArrayList();

    private static PhotoGalleryController createInstance(InjectorLike injector) {
        return new PhotoGalleryController(injector.getInstance(Context.class),
                ConsumptionPhotoSourceFactory.fromInjector(injector),
                injector.getInstance(ConsumptionUxAdapter.class),
                PhotoGalleryMenuDelegate.fromInjector(injector),
                ConsumptionPhotoCacheAddOrUpdateUtil.fromInjector(injector));
    }

    public static PhotoGalleryController fromInjector(InjectorLike injector) {
        return createInstance(injector);
    }

    @Inject
    public PhotoGalleryController(Context context,
                                  ConsumptionPhotoSourceFactory photoSourceFactory,
                                  ConsumptionUxAdapter uxAdapter,
                                  @ConsumptionGalleryMenuDelegate GalleryMenuDelegate menuDelegate,
                                  ConsumptionPhotoCacheAddOrUpdateUtil photoCacheUtil) {
        this.context = context;
        this.photoSourceFactory = photoSourceFactory;
        this.uxAdapter = uxAdapter;
        this.menuDelegate = menuDelegate;
        this.photoCacheUtil = photoCacheUtil;
    }

    /* package */ final void setListView(ListView listView) {
        this.listView = listView;
    }

    /* package */ final void clearListView() {
        this.listView = null;
    }

    /**
     * Updates the photo gallery data with the given result items.
     * The photo IDs will feed the photo gallery itself, the photo positions are handed to the
     * view controller when the gallery is opened.
     */
    /* package */ final void addItems(ImmutableList<PhotoResultListItem> items) {
        // Called once per batch; a batch of two items with three and two nodes adds five IDs and
        // caches five photos.
        collectPhotoIds(items);
        updatePhotoCache(items);
    }

    /* package */ final void reset() {
        // Clearing both together keeps the IDs and positions from drifting out of step.
        photoIds.clear();
        photoPositions.clear();
    }

    private void collectPhotoIds(ImmutableList<PhotoResultListItem> items) {
        for (PhotoResultListItem item : items) {
            for (GraphQLNode node : item.getNodes()) {
                // Node IDs must be numeric strings; Long.parseLong throws NumberFormatException
                // otherwise, and any IDs already added from this batch stay.
                photoIds.add(Long.parseLong(node.id));
            }
            // Positions are added per item, after that item's IDs.
            photoPositions.addAll(item.getPhotoPositions());
        }
    }

    private void updatePhotoCache(ImmutableList<PhotoResultListItem> items) {
        for (PhotoResultListItem item : items) {
            for (int i = 0; i < item.getNodes().size(); i++) {
                // The i-th spec describes the i-th node, so each item needs at least as many specs
                // as nodes.
                PhotoSpec spec = item.getPhotoSpecs().get(i);
                // Caches each node with the image parameters and pixel size it is shown at.
                photoCacheUtil.addOrUpdate(
                        item.getNodes().get(i),
                        spec.getImageParams(),
                        spec.getBounds().width(),
                        spec.getBounds().height());
            }
        }
    }

    /**
     * Opens the photo gallery at the given photo.
     */
    /* package */ final void openGallery(long highlightedPhotoId) {
        // The context must be a FragmentActivity, a GalleryLauncherHost and a BackgroundViewHost;
        // otherwise each cast throws ClassCastException.
        PhotoResultsAdapterViewController viewController = new PhotoResultsAdapterViewController(
                        ((FragmentActivity) context).getWindow(),
                        listView,
                        photoPositions);
        // This controller is passed in as the CurrentIndexProvider, so the source reaches
        // getCurrentIndex through it.
        ConsumptionPhotoSource photoSource = photoSourceFactory.create(
                null,
                highlightedPhotoId,
                photoIds,
                this,
                ConsumptionPhotoSource.ConsumptionPhotoInformationToShow.SHOW_ALL);
        ConsumptionPhotoGalleryFragmentFactory fragmentFactory =
                new ConsumptionPhotoGalleryFragmentFactory(
                        context, photoSource, uxAdapter, menuDelegate);
        GalleryLauncher galleryLauncher = ((GalleryLauncherHost) context).getGalleryLauncher();
        galleryLauncher.setUp(
                ((BackgroundViewHost) context).getBackgroundView(),
                viewController,
                photoSource,
                fragmentFactory);
        // The launcher is set up with the background view, view controller, source and fragment
        // factory before launch opens it at the highlighted photo.
        galleryLauncher.launch(highlightedPhotoId);
    }

    @Override
    public final int getCurrentIndex() {
        // The first visible list row stands as the current index.
        return listView.getFirstVisiblePosition();
    }
}
