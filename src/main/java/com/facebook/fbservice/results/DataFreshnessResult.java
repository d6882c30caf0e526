/*
 * Tells where a fetched result's data came from.
 */
package com.facebook.fbservice.results;

public enum DataFreshnessResult {
    FROM_SERVER,
    /** Held locally, not checked with the server. */
    FROM_CACHE_STALE,
    NO_DATA
}
