package com.facebook.photos.consumptiongallery;

import android.content.Context;

/**
 * Makes the gallery's pages from a photo source, with the adapters that answer for their feedback
 * and menu.
 */
public class ConsumptionPhotoGalleryFragmentFactory {
    protected final Context context;
    protected final ConsumptionPhotoSource photoSource;
    protected final ConsumptionUxAdapter uxAdapter;
    protected final GalleryMenuDelegate menuDelegate;

    public ConsumptionPhotoGalleryFragmentFactory(Context context, ConsumptionPhotoSource photoSource,
            ConsumptionUxAdapter uxAdapter, GalleryMenuDelegate menuDelegate) {
        this.context = context;
        this.photoSource = photoSource;
        this.uxAdapter = uxAdapter;
        this.menuDelegate = menuDelegate;
    }

    public ConsumptionPhotoSource getPhotoSource() {
        return photoSource;
    }
}
