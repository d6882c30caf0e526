/*
 * Holds no state; every answer comes fresh from the system properties.
 */
package com.facebook.graphql.protocol;

import com.facebook.inject.InjectorLike;

/**
 * Whether queries go as full text even when the server keeps them under an id: the system
 * property "graphql.disable_persisted_query".
 */
public class GraphQlDisablePersistedQuery {
    public static GraphQlDisablePersistedQuery getInstance(InjectorLike injector) {
        return new GraphQlDisablePersistedQuery();
    }

    public boolean isDisabled() {
        // Read on every call. It is true only when the property's value is "true", ignoring case,
        // so an unset property or any other value keeps persisted ids in use.
        return Boolean.getBoolean("graphql.disable_persisted_query");
    }
}
