/*
 * Watches one text field and reports, once per watcher, that the user began typing; only
 * afterTextChanged does any work, and the other two callbacks are empty to satisfy TextWatcher.
 */
package com.facebook.analytics;

import android.text.Editable;
import android.text.TextWatcher;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.InjectorLike;

/**
 * Logs "text_entry_started" the first time the watched field gets text.
 */
public class AnalyticsTextWatcher implements TextWatcher {
    private final AnalyticsLogger analyticsLogger;
    /**
     * Set on the first non-empty text and never cleared, so clearing the field and typing again
     * logs nothing more.
     */
    private boolean started;

    public AnalyticsTextWatcher(AnalyticsLogger analyticsLogger) {
        this.analyticsLogger = analyticsLogger;
    }

    /**
     * Builds a new watcher on each call, so each field gets its own started flag; one watcher
     * shared by several fields would log only for whichever field gets text first.
     */
    public static AnalyticsTextWatcher getInstance(InjectorLike injector) {
        return new AnalyticsTextWatcher(injector.getInstance(AnalyticsLogger.class));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (!started && text.length() > 0) {
            started = true;
            analyticsLogger.logEvent(new HoneyClientEvent("text_entry_started"));
        }
    }
}
