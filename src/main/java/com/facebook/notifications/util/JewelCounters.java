/*
 * A process-wide singleton that holds a count for each Jewel; access is synchronized, so readers
 * and writers on different threads see consistent values.
 */
package com.facebook.notifications.util;

import com.facebook.inject.InjectorLike;

import java.util.EnumMap;
import java.util.Map;

/**
 * The counts that the app's jewels (the friend requests one, ...) show.
 */
public class JewelCounters {
    public enum Jewel {
        FRIEND_REQUESTS
    }

    private static final JewelCounters INSTANCE = new JewelCounters();

    private final Map<Jewel, Integer> counts = new EnumMap<Jewel, Integer>(Jewel.class);

    public static JewelCounters getInstance(InjectorLike injector) {
        return INSTANCE;
    }

    public synchronized int getCount(Jewel jewel) {
        Integer count = counts.get(jewel);
        // A jewel that was never set reads as 0.
        return count == null ? 0 : count;
    }

    public synchronized void setCount(Jewel jewel, int count) {
        // Negative counts are clamped to zero; for example, setCount(FRIEND_REQUESTS, -3) stores
        // 0.
        counts.put(jewel, Math.max(0, count));
    }
}
