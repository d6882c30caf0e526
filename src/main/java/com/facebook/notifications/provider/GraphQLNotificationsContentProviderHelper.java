package com.facebook.notifications.provider;

/**
 * Reads and writes the stored notifications. The permalink is handed one and calls nothing on it.
 */
public class GraphQLNotificationsContentProviderHelper {
}
