/*
 * A one-method callback that is given a Context when the profile picture changes.
 */
package com.facebook.ipc.profile;

import android.content.Context;

/**
 * Told when the user's profile picture has changed.
 */
public interface IProfilePicUpdateListener {
    void onProfilePicUpdated(Context context);
}
