/*
 * Links one gallery photo, identified by its id, to one view, so that bounds, show and hide act on
 * that view only when the given photo id matches the stored one; any other id is ignored. The
 * photo position argument is never consulted. notifyListener calls onNotify on whatever listener
 * setListener last stored, so setListener has to come before it.
 */
package com.facebook.photos.photogallery.photoviewcontrollers;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.facebook.photos.photogallery.PhotoViewController;
import com.facebook.photos.photogallery.util.Measuring;

public class ViewPhotoViewController implements PhotoViewController {
    private Window window;
    private View view;
    private long photoId;
    private PhotoViewControllerListener listener;

    public ViewPhotoViewController(Window window, View view, long photoId) {
        this.window = window;
        this.view = view;
        this.photoId = photoId;
    }

    @Override
    public Rect getViewBounds(int photoPosition, long photoId) {
        // A non-matching id yields null rather than bounds; a matching id measures the view
        // against the window each time it is called.
        return photoId == this.photoId ? Measuring.getViewRect(this.window, this.view) : null;
    }

    @Override
    public final void show(int photoPosition, long photoId) {
        if (photoId == this.photoId) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hide(int photoPosition, long photoId) {
        if (photoId == this.photoId) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both arguments are ignored; every call is forwarded to the stored listener.
     */
    public final void notifyListener(int photoPosition, long photoId) {
        this.listener.onNotify();
    }

    public final void setListener(PhotoViewControllerListener listener) {
        this.listener = listener;
    }
}
