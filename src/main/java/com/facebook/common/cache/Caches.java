/*
 * Thin builder over Guava's CacheBuilder whose build returns the cache's ConcurrentMap view, so
 * eviction and expiry apply to ordinary map calls.
 */
package com.facebook.common.cache;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * Bounded in-memory maps: {@code newBuilder().expireAfterWrite(expiry, unit).maximumSize(maximumSize).build()}.
 */
public final class Caches {
    private Caches() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each Builder owns one CacheBuilder; calling the same setter twice makes Guava throw
         * IllegalStateException.
         */
        private final CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.newBuilder();

        /**
         * Entries are dropped once the map holds more than this many.
         */
        public Builder maximumSize(int maximumSize) {
            cacheBuilder.maximumSize(maximumSize);
            return this;
        }

        /**
         * Entries expire this long after they were written.
         */
        public Builder expireAfterWrite(long duration, TimeUnit unit) {
            cacheBuilder.expireAfterWrite(duration, unit);
            return this;
        }

        public <K, V> ConcurrentMap<K, V> build() {
            // Writes through the map go into the cache; as with any Guava cache, null keys and
            // values are rejected.
            return cacheBuilder.<K, V>build().asMap();
        }
    }
}
