/*
 * Subclasses supply performFiltering, which Filter runs off the main thread. publishResults here
 * then refills the adapter on the main thread.
 */
package com.facebook.tagging.adapter;

import android.widget.Filter;

import com.facebook.tagging.model.TaggingProfile;

import java.util.List;

/**
 * Shows the profiles that a subclass finds in the adapter, and completes a pick to its name.
 */
public abstract class BaseTagTypeaheadAdapter$BaseTagTypeaheadFilter extends Filter {
    private final BaseTagTypeaheadAdapter adapter;

    protected BaseTagTypeaheadAdapter$BaseTagTypeaheadFilter(BaseTagTypeaheadAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Turning off auto-notify stops clear and addAll from each triggering a redraw, so the
        // single notifyDataSetChanged below redraws once. That call also turns auto-notify back
        // on.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        // Null values leave the list empty.
        if (results.values != null) {
            adapter.addAll((List<TaggingProfile>) results.values);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((TaggingProfile) resultValue).getName().getDisplayName();
    }
}
