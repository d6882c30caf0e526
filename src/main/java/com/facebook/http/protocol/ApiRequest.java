/*
 * An immutable holder that an ApiMethod builds and SingleMethodRunnerImpl reads to form the HTTP
 * call.
 */
package com.facebook.http.protocol;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * A request relative to the API base URL, with form parameters.
 */
public class ApiRequest {
    private final String friendlyName;
    /**
     * SingleMethodRunnerImpl compares this exactly with GET and DELETE, so it must be upper case
     * for the parameters to go in the query string.
     */
    private final String method;
    /**
     * Appended to the base URL as it stands, so it needs its own leading slash when the base URL
     * has no trailing one.
     */
    private final String relativeUri;
    /**
     * May be null; that case encodes as no parameters.
     */
    private final List<NameValuePair> parameters;
    private final ApiResponseType responseType;

    public ApiRequest(String friendlyName, String method, String relativeUri, List<NameValuePair> parameters,
            ApiResponseType responseType) {
        this.friendlyName = friendlyName;
        this.method = method;
        this.relativeUri = relativeUri;
        this.parameters = parameters;
        this.responseType = responseType;
    }

    public String getMethod() {
        return method;
    }

    public String getRelativeUri() {
        return relativeUri;
    }

    public List<NameValuePair> getParameters() {
        return parameters;
    }
}
