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
        return new GraphQLProtocolHelper(FbObjectMapper.getInstance(injector));
    }

    String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads the value at the parser's position as the given model; the name tells what was read
     * when it fails.
     */
    public Object parse(JsonParser parser, Class<?> modelClass, String name) {
        try {
            if (parser.getCodec() == null) {
                parser.setCodec(mapper);
            }
            return parser.readValueAs(modelClass);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read " + name, e);
        }
    }
}
