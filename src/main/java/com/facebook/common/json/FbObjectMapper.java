/*
 * Mapper that tolerates unknown JSON keys, with one lazily created shared instance behind a
 * synchronized getInstance.
 */
package com.facebook.common.json;

import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The app's one JSON mapper. Replies may carry more fields than the models read.
 */
public class FbObjectMapper extends ObjectMapper {
    private static FbObjectMapper instance;

    public FbObjectMapper() {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static synchronized FbObjectMapper getInstance(InjectorLike injector) {
        // The injector is not used; the first call creates the instance and later calls return it.
        if (instance == null) {
            instance = new FbObjectMapper();
        }
        return instance;
    }
}
