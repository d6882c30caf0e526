/*
 * Immutable description of one image request, built through Builder. newBuilder(Uri) starts a
 * fresh request, and newBuilder(params) copies an existing one so a field can be changed before
 * building. getCacheKey folds the URI and target size into one string for caches to key on.
 */
package com.facebook.ui.images.fetch;

import android.net.Uri;

/**
 * What image to fetch: its URI, the size to scale it down to (if any) and whether it is only a
 * prefetch.
 */
public final class FetchImageParams {
    private final Uri uri;
    private final TargetSize targetSize;
    private final boolean prefetch;

    private FetchImageParams(Builder builder) {
        this.uri = builder.uri;
        this.targetSize = builder.targetSize;
        this.prefetch = builder.prefetch;
    }

    public static Builder newBuilder(Uri uri) {
        return new Builder(uri);
    }

    /**
     * Copies every field, so building an untouched copy gives params with the same cache key.
     */
    public static Builder newBuilder(FetchImageParams params) {
        Builder builder = new Builder(params.uri);
        builder.targetSize = params.targetSize;
        builder.prefetch = params.prefetch;
        return builder;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The size to scale the image down to, or null for its own size.
     */
    public TargetSize getTargetSize() {
        return targetSize;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    /**
     * Images with the same URI and target size share a cache entry.
     */
    public String getCacheKey() {
        // With a target size, the key is the URI string followed by '#' and width x height; a 100
        // by 50 target appends #100x50. Prefetch is not part of the key, so a prefetch and a real
        // fetch of the same image share an entry.
        return targetSize == null ? uri.toString() : uri + "#" + targetSize.width + "x" + targetSize.height;
    }

    public static final class TargetSize {
        public final int width;
        public final int height;

        public TargetSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final class Builder {
        private final Uri uri;
        private TargetSize targetSize;
        private boolean prefetch;

        private Builder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Each call replaces any earlier target size.
         */
        public Builder setTargetSize(int width, int height) {
            targetSize = new TargetSize(width, height);
            return this;
        }

        /**
         * There is no way to set the flag back to false on a builder.
         */
        public Builder setPrefetch() {
            prefetch = true;
            return this;
        }

        public FetchImageParams build() {
            return new FetchImageParams(this);
        }
    }
}
