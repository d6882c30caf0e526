/*
 * Builds the form for a GraphQL request and reads the reply through a template. Subclasses supply
 * the query, its parameters and a parser for the payload, while the final getRequest and
 * getResponse fix the wire shape. getRequest asks GraphQlDisablePersistedQuery on every call, so
 * flipping the property changes the very next request. getResponse skips the wrapper objects
 * before handing the parser to the subclass, so parseResponse starts on the payload's first token.
 */
package com.facebook.graphql.protocol;

import com.facebook.graphql.query.GraphQlQueryParamSet;
import com.facebook.graphql.query.IGraphQlQuery;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.core.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A GraphQL call: POSTs the query (by its persisted id when it has one) with its parameters to
 * "graphql", then reads the reply's payload, which sits as many levels down as getResponseType says,
 * each level being the first field of an object.
 */
public abstract class AbstractPersistedGraphQlApiMethod<PARAMS, RESULT> implements ApiMethod<PARAMS, RESULT> {
    protected final GraphQLProtocolHelper protocolHelper;
    private final GraphQlDisablePersistedQuery disablePersistedQuery;

    protected AbstractPersistedGraphQlApiMethod(GraphQLProtocolHelper protocolHelper,
            GraphQlDisablePersistedQuery disablePersistedQuery) {
        this.protocolHelper = protocolHelper;
        this.disablePersistedQuery = disablePersistedQuery;
    }

    /**
     * Subclasses override either these typed hooks or the untyped ones they lead to (getQuery,
     * getQueryParams, parseResult).
     */
    protected IGraphQlQuery getGraphQlQuery(PARAMS params) {
        return getQuery(params);
    }

    protected GraphQlQueryParamSet getParams(PARAMS params) {
        return getQueryParams(params);
    }

    protected Object parseResponse(PARAMS params, ApiResponse response, JsonParser parser) throws IOException {
        return parseResult(params, response, parser);
    }

    /**
     * Reached only when a subclass overrides neither getGraphQlQuery nor this method; the message
     * names that subclass.
     */
    protected IGraphQlQuery getQuery(Object params) {
        throw new UnsupportedOperationException(getClass().getName() + " names no query");
    }

    protected GraphQlQueryParamSet getQueryParams(Object params) {
        throw new UnsupportedOperationException(getClass().getName() + " names no query params");
    }

    protected Object parseResult(Object params, ApiResponse response, JsonParser parser) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " reads no reply");
    }

    /**
     * The version of the reply's shape that the method reads.
     */
    protected int getResponseVersion(Object params, ApiResponse response) {
        return 1;
    }

    /**
     * How many levels down the payload sits.
     */
    protected int getResponseType(PARAMS params, ApiResponse response) {
        // The default of 1 fits a reply like {"viewer": {...}}, where the payload is the value of
        // the single top-level field.
        return 1;
    }

    @Override
    public final ApiRequest getRequest(PARAMS params) {
        IGraphQlQuery query = getGraphQlQuery(params);
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        // query_name is always sent, together with either the persisted id or the full text, never
        // both.
        form.add(new BasicNameValuePair("query_name", query.getName()));
        // The id is used only when the property is off and the query has one; otherwise the full
        // text with its fragments is sent.
        if (!disablePersistedQuery.isDisabled() && query.getPersistId() != null) {
            form.add(new BasicNameValuePair("query_id", query.getPersistId()));
        } else {
            form.add(new BasicNameValuePair("q", query.getQueryText()));
        }
        // Parameters go as a single JSON object string; toJson throws IllegalArgumentException if
        // they cannot be written.
        form.add(new BasicNameValuePair("query_params", protocolHelper.toJson(getParams(params).getParams())));
        form.add(new BasicNameValuePair("format", "json"));
        // JSONPARSER makes the response expose a streaming parser, which getResponse walks token
        // by token.
        return new ApiRequest(query.getName(), "POST", "graphql", form, ApiResponseType.JSONPARSER);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final RESULT getResponse(PARAMS params, ApiResponse response) throws Exception {
        JsonParser parser = response.getJsonParser();
        // Steps onto the opening brace of the reply.
        parser.nextToken();
        // Each level steps to a field name and then onto its value, so the first field is taken
        // whatever its name. For example, with level 2 and {"a": {"b": X}}, the parser ends on X's
        // first token.
        for (int level = getResponseType(params, response); level > 0; level--) {
            parser.nextToken();
            parser.nextToken();
        }
        // The cast is unchecked, so if parseResponse returns something other than RESULT, the
        // ClassCastException surfaces only where the caller uses the result.
        return (RESULT) parseResponse(params, response, parser);
    }
}
