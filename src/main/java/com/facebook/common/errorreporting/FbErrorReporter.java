/*
 * Implementations provide only the three-argument softReport; the two-argument defaults all
 * forward to it with a null cause, so they behave alike.
 */
package com.facebook.common.errorreporting;

/**
 * Reports faults that the app survives, by category.
 */
public interface FbErrorReporter {
    void softReport(String category, String message, Throwable cause);

    default void softReport(String category, String message) {
        softReport(category, message, null);
    }

    default void report(String category, String message) {
        softReport(category, message, null);
    }

    default void reportError(String category, String message) {
        softReport(category, message, null);
    }
}
