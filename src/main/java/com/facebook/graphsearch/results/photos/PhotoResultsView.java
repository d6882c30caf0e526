/*
 * Photo row view that draws one inflated UrlImage per PhotoSpec on a black background, sizing and
 * placing each at its spec's bounds and reporting clicks with the photo's ID. setPhotoSpecs stores
 * the specs, creates the children on first use and binds them. onLayout then positions the
 * children from the same specs.
 */
package com.facebook.graphsearch.results.photos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.R;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.images.UrlImage;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

public class PhotoResultsView extends CustomViewGroup {

    private LayoutInflater layoutInflater;

    private List<PhotoSpec> photoSpecs;

    /**
     * Read when a photo is tapped, so a listener set after binding still receives clicks.
     */
    OnItemClickedListener onItemClickedListener;

    PhotoResultsView(Context context) {
        super(context);
        init();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Inject
    final void setLayoutInflater(LayoutInflater inflater) {
        this.layoutInflater = inflater;
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Injection supplies the layout inflater that ensureChildViews needs to create children.
        getInjector().injectComponent(PhotoResultsView.class, this);
    }

    /**
     * Assigns a new data list to be refreshed, and takes care of child view creation if needed
     * before updating and displaying the result.
     */
    public void setPhotoSpecs(ImmutableList<PhotoSpec> photoSpecs) {
        this.photoSpecs = photoSpecs;

        ensureChildViews();
        bindChildViews();
    }

    private void ensureChildViews() {
        // Children are made only once, so a reused view must get the same number of specs; a view
        // built for three photos fails with IllegalArgumentException when given two.
        if (getChildCount() > 0) {
            Preconditions.checkArgument(getChildCount() == photoSpecs.size(),
                    "PhotoResultsView should not be reused with different number of photos" +
                    " than it was initialized for. Add another viewType in the listView to avoid this.");
        } else {
            for (int i = 0; i < photoSpecs.size(); i++) {
                addView(layoutInflater.inflate(
                        R.layout.graph_search_photo_result_url_image, this, false));
            }
        }
    }

    private void bindChildViews() {
        for (int i = 0; i < photoSpecs.size(); i++) {
            // Kept final per iteration so that each click reports its own photo's ID.
            final PhotoSpec spec = photoSpecs.get(i);
            UrlImage urlImage = (UrlImage) getChildAt(i);
            Rect bounds = photoSpecs.get(i).getBounds();
            // Layout params carry only the bound size; the position is applied in onLayout.
            urlImage.setLayoutParams(new LayoutParams(bounds.width(), bounds.height()));
            urlImage.setImageParams(photoSpecs.get(i).getImageParams());
            urlImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClicked(spec.getPhotoId());
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The given left, top, right and bottom are not used; each child is placed at its spec's
        // bounds relative to this view.
        for (int i = 0; i < photoSpecs.size(); i++) {
            UrlImage urlImage = (UrlImage) getChildAt(i);
            Rect bounds = photoSpecs.get(i).getBounds();
            urlImage.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }
}
