package com.facebook.performancelogger;

/**
 * Times the app's operations. The permalink is handed one and calls nothing on it.
 */
public class PerformanceLogger {
}
