/*
 * Sums counts under names in a map shared by all callers; a name never incremented reads as 0.
 */
package com.facebook.analytics;

import com.facebook.inject.InjectorLike;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named counters of user actions, kept for the app's lifetime (one instance, bound at start).
 */
public class AnalyticCounters {
    private final Map<String, Long> counters = new ConcurrentHashMap<String, Long>();

    public static AnalyticCounters getInstance(InjectorLike injector) {
        return injector.getInstance(AnalyticCounters.class);
    }

    /**
     * Synchronized so that two increments of one name cannot both read the old count and lose one;
     * e.g. increment("x", 2) twice gives get("x") == 4. A null name throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public synchronized void increment(String name, long delta) {
        Long count = counters.get(name);
        counters.put(name, (count == null ? 0 : count) + delta);
    }

    public long get(String name) {
        Long count = counters.get(name);
        return count == null ? 0 : count;
    }
}
