/*
 * An empty helper that is obtained through a factory method.
 */
package com.facebook.notifications.util;

import com.facebook.inject.InjectorLike;

/**
 * Reads the story a notification points to. The permalink is handed one; only the factory is called.
 */
public class NotificationStoryHelper {
    /**
     * Ignores the injector and returns a new instance on each call.
     */
    public static NotificationStoryHelper getInstance(InjectorLike injector) {
        return new NotificationStoryHelper();
    }
}
