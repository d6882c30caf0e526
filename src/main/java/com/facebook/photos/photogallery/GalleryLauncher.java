/*
 * Holds the state of one gallery session. prepare records the host view, the view controller, the
 * photo source and the fragment factory; launch, select and showCurrent then work from these
 * fields, so prepare must come first. currentIndex is the shared state. select always re-shows the
 * previous photo's view before hiding the new one, so at most one host view is hidden at a time.
 * The listener is optional and is told after each change.
 */
package com.facebook.photos.photogallery;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.photos.consumptiongallery.ConsumptionPhotoGalleryFragmentFactory;
import com.facebook.photos.consumptiongallery.ConsumptionPhotoSource;

/**
 * Opens a gallery of a photo source over its host activity (a FragmentActivity whose background
 * view is given), starting at a photo. One launcher serves one host; each prepare replaces the
 * gallery it opens.
 */
public class GalleryLauncher {
    /** Told what the opened gallery does. */
    public interface LaunchEventListener {
        void onIndexSelected(int index);

        void onPhotoLoaded(long id);

        void onPhotoGettersSet(LaunchableGalleryFragment.CurrentPhotoGetter currentPhotoGetter,
                LaunchableGalleryFragment.CurrentPhotoSetGetter currentPhotoSetGetter);

        void onPhotoRemoved(long id);

        void onPhotoSelected(long id);

        void onPhotoUnselected(long id);

        void onPhotoTagged(long id);

        void onPause();

        void onFragmentLaunched(LaunchableGalleryFragment fragment);
    }

    private View backgroundView;
    private PhotoViewController photoViewController;
    private ConsumptionPhotoSource photoSource;
    private ConsumptionPhotoGalleryFragmentFactory fragmentFactory;
    private LaunchEventListener launchEventListener;
    /**
     * -1 means no photo is current, and showCurrent then does nothing.
     */
    private int currentIndex = -1;

    public void prepare(View backgroundView, PhotoViewController photoViewController, ConsumptionPhotoSource photoSource,
            ConsumptionPhotoGalleryFragmentFactory fragmentFactory) {
        this.backgroundView = backgroundView;
        this.photoViewController = photoViewController;
        this.photoSource = photoSource;
        this.fragmentFactory = fragmentFactory;
        this.currentIndex = -1;
    }

    public void setUp(View backgroundView, PhotoViewController photoViewController, ConsumptionPhotoSource photoSource,
            ConsumptionPhotoGalleryFragmentFactory fragmentFactory) {
        prepare(backgroundView, photoViewController, photoSource, fragmentFactory);
    }

    public void setLaunchEventListener(LaunchEventListener launchEventListener) {
        this.launchEventListener = launchEventListener;
    }

    /**
     * Starts the gallery at the photo: makes it the current one and shows the factory's gallery
     * over the host. A photo the source does not hold is refused.
     */
    public void launch(long photoId) {
        // indexOf compares boxed Longs by value; with ids [10, 20, 30], launch(20) finds index 1
        // and selects it.
        int index = photoSource.getPhotoIds().indexOf(photoId);
        if (index < 0) {
            throw new IllegalArgumentException("The gallery holds no photo " + photoId);
        }
        // Selecting first means the source has prepared the photo and its view is hidden before
        // the gallery is added.
        select(index);
        // The host view's context must be a FragmentActivity, or the cast throws. The fragment is
        // added over android.R.id.content under the tag gallery and onto the back stack, so Back
        // removes it.
        LaunchableGalleryFragment fragment = fragmentFactory.createFragment();
        ((FragmentActivity) backgroundView.getContext()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "gallery").addToBackStack("gallery").commit();
        if (launchEventListener != null) {
            launchEventListener.onFragmentLaunched(fragment);
        }
    }

    /**
     * Makes the photo at the index the current one, has the source prepare it and tells the
     * listener. The view controller hides the view of the current photo and shows the one before.
     */
    public void select(int index) {
        // Order matters: with current 0, select(2) shows view 0, hides view 2 and then sets
        // current to 2; setting current first would leave view 0 hidden for good. An index outside
        // the source throws in get after view 0 is shown, and currentIndex is left unchanged.
        showCurrent();
        photoViewController.hide(index, photoSource.getPhotoIds().get(index));
        currentIndex = index;
        photoSource.preparePhotoAt(index);
        if (launchEventListener != null) {
            launchEventListener.onIndexSelected(index);
            launchEventListener.onPhotoSelected(photoSource.getPhotoIds().get(index));
        }
    }

    /** Shows the view of the current photo again, as when the gallery closes. */
    public void showCurrent() {
        if (currentIndex >= 0) {
            photoViewController.show(currentIndex, photoSource.getPhotoIds().get(currentIndex));
        }
    }

    /** -1 until a gallery is launched. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public ConsumptionPhotoSource getPhotoSource() {
        return photoSource;
    }

    public PhotoViewController getPhotoViewController() {
        return photoViewController;
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public ConsumptionPhotoGalleryFragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }
}
