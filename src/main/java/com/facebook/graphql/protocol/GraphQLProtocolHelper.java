/*
 * Wraps one FbObjectMapper for the GraphQL methods: parse turns the value at the parser into a
 * model class, and toJson writes the query parameters. Both turn IOException into an unchecked
 * exception, so callers need no throws clause.
 */
package com.facebook.graphql.protocol;

import com.facebook.common.json.FbObjectMapper;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Shared by the GraphQL methods: writes query parameters as JSON.
 */
public class GraphQLProtocolHelper {
    private final FbObjectMapper mapper;

    GraphQLProtocolHelper(FbObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static GraphQLProtocolHelper getInstance(InjectorLike injector) {
        // Each call makes a new helper around the injector's mapper.
        return new GraphQLProtocolHelper(FbObjectMapper.getInstance(injector));
    }

    /**
     * Reads the value at the parser as the given model; a reply that does not fit fails with the
     * name of what was read.
     */
    public Object parse(JsonParser parser, Class<?> type, String name) {
        try {
            return parser.readValueAs(type);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read " + name, e);
        }
    }

    String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
