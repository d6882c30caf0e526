/*
 * Lets the photo gallery find, measure, hide and show the thumbnail of a photo in the results list
 * by its gallery position. A gallery position indexes photoPositions, which gives a list row and a
 * child of that row's view. Only rows on screen have a view, so for any other row each method does
 * nothing or returns null.
 */
package com.facebook.graphsearch.results.photos;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.facebook.photos.photogallery.PhotoViewController;
import com.facebook.photos.photogallery.util.Measuring;

import java.util.List;

/**
 * The gallery opens from the photo results list: the photo at a position lies at its row and
 * index there, if that row is on screen.
 */
class PhotoResultsAdapterViewController implements PhotoViewController {
    private final Window window;
    private final ListView listView;
    private final List<PhotoPosition> photoPositions;

    PhotoResultsAdapterViewController(Window window, ListView listView, List<PhotoPosition> photoPositions) {
        this.window = window;
        this.listView = listView;
        this.photoPositions = photoPositions;
    }

    private View photoView(int photoPosition) {
        PhotoPosition position = photoPositions.get(photoPosition);
        // getChildAt counts only the children on screen, so the first visible position is
        // subtracted. For example, row 12 with first visible 10 is child 2. An index out of range
        // gives null, and a view that is not a photo row fails the instanceof check.
        View row = listView.getChildAt(position.row - listView.getFirstVisiblePosition());
        return row instanceof PhotoResultsView ? ((PhotoResultsView) row).getChildAt(position.index) : null;
    }

    /** The list holds every photo of the gallery. */
    @Override
    public boolean showsPhoto(long photoId) {
        return true;
    }

    @Override
    public Rect getViewBounds(int photoPosition, long photoId) {
        View view = photoView(photoPosition);
        // The rect is measured against the window, so it is in window terms rather than row terms.
        return view == null ? null : Measuring.getViewRect(window, view);
    }

    @Override
    public void show(int photoPosition, long photoId) {
        View view = photoView(photoPosition);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(int photoPosition, long photoId) {
        View view = photoView(photoPosition);
        if (view != null) {
            // INVISIBLE rather than GONE keeps the photo's space, so the rest of the row does not
            // shift while the gallery shows it.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
