/*
 * Callbacks from a snowflake row: SnowflakeUfi calls onLikeChanged and onFeedbackClicked, and the
 * list adapter routes the photo, owner and row taps. Snowscope implements it.
 */
package com.facebook.photos.consumptiongallery.snowflake;

import android.view.View;

import com.facebook.photos.consumptiongallery.Feedback;

/**
 * What a photo of the snowflake list is asked to do: open the photo, like it, open its comments,
 * open its owner's profile, or close the list.
 */
public interface SnowflakePhotoView$SnowflakePhotoViewListener {
    void onPhotoClicked(long photoId);

    void onLikeChanged(Feedback feedback, boolean liked);

    void onFeedbackClicked(Feedback feedback, View view);

    void onProfileClicked(long profileId);

    void onDismissed();
}
