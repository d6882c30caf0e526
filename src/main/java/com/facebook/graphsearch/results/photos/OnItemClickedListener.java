/*
 * The photo adapter hands this to every row view, and PhotoResultsFragment points it at
 * openGallery.
 */
package com.facebook.graphsearch.results.photos;

/**
 * Told of a tap on a photo result.
 */
public interface OnItemClickedListener {
    void onItemClicked(long photoId);
}
