package com.facebook.notifications.system.intent;

/**
 * Shows notifications in the system tray.
 */
public interface INotificationRenderer {
}
