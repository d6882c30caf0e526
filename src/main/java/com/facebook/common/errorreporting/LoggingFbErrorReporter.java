/*
 * Logs "category: message" at warning level, with the cause's stack trace when one is given.
 */
package com.facebook.common.errorreporting;

import android.util.Log;

/**
 * Writes each report to the app log under the tag "FbErrorReporter".
 */
public class LoggingFbErrorReporter implements FbErrorReporter {
    @Override
    public void softReport(String category, String message, Throwable cause) {
        Log.w("FbErrorReporter", category + ": " + message, cause);
    }
}
