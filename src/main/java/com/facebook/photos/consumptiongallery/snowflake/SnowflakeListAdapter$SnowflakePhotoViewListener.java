/*
 * Relays the callbacks of a snowflake photo view to whatever listener is currently stored on the
 * owning list adapter. Each of the five methods reads the adapter's listener at call time and
 * forwards the same arguments. A listener set or replaced after this relay is created therefore
 * still receives events, and events that arrive while no listener is set are silently dropped.
 */
package com.facebook.photos.consumptiongallery.snowflake;

import android.view.View;

import com.facebook.photos.consumptiongallery.Feedback;

class SnowflakeListAdapter$SnowflakePhotoViewListener implements SnowflakePhotoView$SnowflakePhotoViewListener {
    /**
     * The adapter whose listener receives the forwarded events; it is fixed for this relay's
     * lifetime.
     */
    final SnowflakeListAdapter adapter;

    private SnowflakeListAdapter$SnowflakePhotoViewListener(SnowflakeListAdapter snowflakeListAdapter) {
        this.adapter = snowflakeListAdapter;
    }

    /**
     * The byte argument is unused; this constructor only gives package code access to the private
     * one.
     */
    SnowflakeListAdapter$SnowflakePhotoViewListener(SnowflakeListAdapter snowflakeListAdapter, byte ignored) {
        this(snowflakeListAdapter);
    }

    @Override
    public final void onPhotoClicked(long photoId) {
        // Every method repeats this null check because the adapter may have no listener yet, in
        // which case the event is ignored rather than throwing.
        if (SnowflakeListAdapter.getPhotoViewListener(this.adapter) != null) {
            SnowflakeListAdapter.getPhotoViewListener(this.adapter).onPhotoClicked(photoId);
        }
    }

    @Override
    public final void onLikeChanged(Feedback feedback, boolean liked) {
        if (SnowflakeListAdapter.getPhotoViewListener(this.adapter) != null) {
            SnowflakeListAdapter.getPhotoViewListener(this.adapter).onLikeChanged(feedback, liked);
        }
    }

    @Override
    public final void onFeedbackClicked(Feedback feedback, View view) {
        if (SnowflakeListAdapter.getPhotoViewListener(this.adapter) != null) {
            SnowflakeListAdapter.getPhotoViewListener(this.adapter).onFeedbackClicked(feedback, view);
        }
    }

    @Override
    public final void onProfileClicked(long profileId) {
        if (SnowflakeListAdapter.getPhotoViewListener(this.adapter) != null) {
            SnowflakeListAdapter.getPhotoViewListener(this.adapter).onProfileClicked(profileId);
        }
    }

    @Override
    public final void onDismissed() {
        if (SnowflakeListAdapter.getPhotoViewListener(this.adapter) != null) {
            SnowflakeListAdapter.getPhotoViewListener(this.adapter).onDismissed();
        }
    }
}
