package com.facebook.graphql.protocol;

import com.facebook.common.json.FbObjectMapper;
import com.facebook.inject.InjectorLike;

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
}
