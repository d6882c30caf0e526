/*
 * Backs a ListView with the given photo list, one row per photo. Every getView binds the row's
 * text, image and listeners again, since rows may be recycled. Taps become calls on rowListener,
 * whose class is given this adapter. The listener set through setPhotoViewListener is kept here
 * and handed out by the static getPhotoViewListener.
 */
package com.facebook.photos.consumptiongallery.snowflake;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.photos.consumptiongallery.ConsumptionPhoto;
import com.facebook.photos.consumptiongallery.Feedback;
import com.facebook.widget.images.UrlImage;

import java.util.List;

/**
 * A story's photos, one row each: the owner's name, the photo (tagged with its id) and its like
 * and comment bar. A tap beside them closes the list. What the rows ask goes to the listener.
 */
public class SnowflakeListAdapter extends BaseAdapter {
    /**
     * Held as passed, not copied, so notifyDataSetChanged picks up changes to the photos in it.
     */
    private final List<ConsumptionPhoto> photos;
    private final SnowflakeListAdapter$SnowflakePhotoViewListener rowListener =
            new SnowflakeListAdapter$SnowflakePhotoViewListener(this, (byte) 0);
    private SnowflakePhotoView$SnowflakePhotoViewListener photoViewListener;

    public SnowflakeListAdapter(List<ConsumptionPhoto> photos) {
        this.photos = photos;
    }

    public void setPhotoViewListener(SnowflakePhotoView$SnowflakePhotoViewListener photoViewListener) {
        this.photoViewListener = photoViewListener;
    }

    /**
     * Static accessor for the listener set by setPhotoViewListener; null until that is called.
     */
    static SnowflakePhotoView$SnowflakePhotoViewListener getPhotoViewListener(SnowflakeListAdapter adapter) {
        return adapter.photoViewListener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public ConsumptionPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are photo ids.
        return photos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so everything below must be set for every
        // position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.snowflake_photo, parent, false);
        final ConsumptionPhoto photo = photos.get(position);
        TextView owner = (TextView) row.findViewById(R.id.snowflake_owner);
        owner.setText(photo.getOwnerName());
        owner.setOnClickListener(view -> rowListener.onProfileClicked(photo.getOwnerId()));
        UrlImage image = (UrlImage) row.findViewById(R.id.snowflake_photo);
        // The Long id tag lets Snowscope find this image with findViewWithTag(photoId) when it
        // opens the gallery.
        image.setTag(photo.getId());
        image.setImageParams(Uri.parse(photo.getUri()));
        image.setOnClickListener(view -> rowListener.onPhotoClicked(photo.getId()));
        // The owner and the image have their own click listeners, so only taps elsewhere in the
        // row reach this one and dismiss. The bar below gets a fresh Feedback around the same
        // photo.
        row.setOnClickListener(view -> rowListener.onDismissed());
        ((SnowflakeUfi) row.findViewById(R.id.snowflake_ufi)).bind(new Feedback(photo), rowListener);
        return row;
    }
}
