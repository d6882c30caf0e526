/*
 * An empty helper that is obtained through a factory method.
 */
package com.facebook.notifications.util;

import com.facebook.inject.InjectorLike;

/**
 * Helpers for notifications. The permalink is handed one; only the factory is called.
 */
public class NotificationsUtils {
    /**
     * Ignores the injector; each call builds a new instance.
     */
    public static NotificationsUtils getInstance(InjectorLike injector) {
        return new NotificationsUtils();
    }
}
