/*
 * A fragment base type that GalleryLauncher adds and passes to onFragmentLaunched; its two
 * interfaces report the current photo id and the current photo id list.
 */
package com.facebook.photos.photogallery;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * A gallery page set that a GalleryLauncher shows.
 */
public abstract class LaunchableGalleryFragment extends Fragment {
    public interface CurrentPhotoGetter {
        long getCurrentPhotoId();
    }

    public interface CurrentPhotoSetGetter {
        List<Long> getCurrentPhotoIds();
    }
}
