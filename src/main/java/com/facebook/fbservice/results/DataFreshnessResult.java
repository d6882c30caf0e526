package com.facebook.fbservice.results;

public enum DataFreshnessResult {
    FROM_SERVER,
    NO_DATA
}
