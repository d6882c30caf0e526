/*
 * PhotoResultListItem builds one for each photo, and PhotoResultsAdapterViewController maps it
 * back to a child view.
 */
package com.facebook.graphsearch.results.photos;

/**
 * Where a photo lies in the results list: its row and its index in the row.
 */
public class PhotoPosition {
    final int row;
    final int index;

    PhotoPosition(int row, int index) {
        this.row = row;
        this.index = index;
    }
}
