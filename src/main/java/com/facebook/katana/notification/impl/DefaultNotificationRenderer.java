/*
 * An empty INotificationRenderer that is obtained through a factory method.
 */
package com.facebook.katana.notification.impl;

import com.facebook.inject.InjectorLike;
import com.facebook.notifications.system.intent.INotificationRenderer;

/**
 * The app's notification renderer. The permalink is handed one; only the factory is called.
 */
public class DefaultNotificationRenderer implements INotificationRenderer {
    /**
     * Ignores the injector and builds a new instance on every call, unlike the singleton
     * factories.
     */
    public static DefaultNotificationRenderer getInstance(InjectorLike injector) {
        return new DefaultNotificationRenderer();
    }
}
