package com.facebook.common.cache;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * Bounded in-memory maps: {@code newBuilder().a(expiry, unit).a(maximumSize).a()}.
 */
public final class Caches {
    private Caches() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.newBuilder();

        /**
         * Entries are dropped once the map holds more than this many.
         */
        public Builder a(int maximumSize) {
            cacheBuilder.maximumSize(maximumSize);
            return this;
        }

        /**
         * Entries expire this long after they were written.
         */
        public Builder a(long duration, TimeUnit unit) {
            cacheBuilder.expireAfterWrite(duration, unit);
            return this;
        }

        public <K, V> ConcurrentMap<K, V> a() {
            return cacheBuilder.<K, V>build().asMap();
        }
    }
}
