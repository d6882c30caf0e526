/*
 * Starts an intent from any kind of context.
 */
package com.facebook.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's own activities.
 */
public class SecureContextHelper {
    public void startActivity(Intent intent, Context context) {
        // A non-activity context such as an Application needs FLAG_ACTIVITY_NEW_TASK, or Android
        // throws; the flag is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
