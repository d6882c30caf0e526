package com.facebook.fbservice.service;

/**
 * How fresh the data a fetch asks for must be.
 */
public enum DataFreshnessParam {
    /** Whatever is held locally will do; the server is asked only for what is not held. */
    DO_NOT_CHECK_SERVER,
    /** Held data will do, even if stale. */
    STALE_DATA_OKAY,
    /** Ask the server. */
    CHECK_SERVER_FOR_NEW_DATA
}
