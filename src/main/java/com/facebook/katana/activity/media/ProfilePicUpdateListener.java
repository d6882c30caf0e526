/*
 * A process-wide singleton that turns a profile picture change into a local broadcast, which
 * receivers registered for ACTION_PROFILE_PIC_UPDATED can react to.
 */
package com.facebook.katana.activity.media;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.inject.InjectorLike;
import com.facebook.ipc.profile.IProfilePicUpdateListener;

/**
 * Tells the app's screens that the profile picture changed, so that they show it anew.
 */
public class ProfilePicUpdateListener implements IProfilePicUpdateListener {
    public static final String ACTION_PROFILE_PIC_UPDATED = "com.facebook.katana.activity.media.PROFILE_PIC_UPDATED";

    private static final ProfilePicUpdateListener INSTANCE = new ProfilePicUpdateListener();

    /**
     * Ignores the injector and always returns the one shared instance.
     */
    public static ProfilePicUpdateListener getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    @Override
    public void onProfilePicUpdated(Context context) {
        // LocalBroadcastManager delivers the broadcast only within this app's process; the intent
        // carries no extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PROFILE_PIC_UPDATED));
    }
}
