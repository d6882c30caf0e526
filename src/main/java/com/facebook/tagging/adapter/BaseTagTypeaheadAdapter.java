/*
 * An ArrayAdapter of tagging profiles. Each row's text comes from the profile's toString, which is
 * its display name, and the row also gets a picture when its layout has one. The first constructor
 * uses the row layout with a picture. The second takes only a text view layout, so getView finds
 * no picture view and skips it.
 */
package com.facebook.tagging.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.R;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.widget.images.UrlImage;

import java.util.ArrayList;

/**
 * The rows of a tagging typeahead: each profile's picture and name, or only the name in a given
 * text view layout. Subclasses give the filter that finds the profiles.
 */
public abstract class BaseTagTypeaheadAdapter extends ArrayAdapter<TaggingProfile> {
    public BaseTagTypeaheadAdapter(Context context) {
        super(context, R.layout.tag_typeahead_row, R.id.tag_typeahead_name, new ArrayList<TaggingProfile>());
    }

    public BaseTagTypeaheadAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId, new ArrayList<TaggingProfile>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        UrlImage picture = (UrlImage) row.findViewById(R.id.tag_typeahead_picture);
        // The lookup finds no picture view in text-only layouts, which is how one getView serves
        // both constructors.
        if (picture != null) {
            String url = getItem(position).getImageUrl();
            // A profile without an image URL passes null image params.
            picture.setImageParams(url == null ? null : Uri.parse(url));
        }
        return row;
    }
}
