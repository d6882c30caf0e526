/*
 * Holds one reply as SingleMethodRunnerImpl read it: the status, the whole body as a string, and
 * the mapper that parses it. An ApiMethod either streams the body through getJsonParser or checks
 * it with checkResponse.
 */
package com.facebook.http.protocol;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * A server reply: its HTTP status and body.
 */
public class ApiResponse {
    private final ApiRequest request;
    private final int httpStatus;
    private final String body;
    private final ObjectMapper mapper;

    public ApiResponse(ApiRequest request, int httpStatus, String body, ObjectMapper mapper) {
        this.request = request;
        this.httpStatus = httpStatus;
        this.body = body;
        this.mapper = mapper;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getBody() {
        return body;
    }

    /**
     * Throws ApiException when the status is an error or the body carries an error.
     */
    public void checkResponse() {
        JsonNode error = null;
        try {
            JsonNode node = mapper.readTree(body);
            // A top-level error key wins over error_msg, and either one may be an object or a
            // plain value.
            error = node == null ? null : node.has("error") ? node.get("error") : node.get("error_msg");
        } catch (IOException e) {
            // not JSON: only the status tells
        }
        if (error != null || httpStatus >= 400) {
            // {"error":{"code":190,"message":"x"}} gives code 190 and message x.
            // {"error_msg":"bad"} with status 200 has no code, so it gives code 200 and message
            // bad. An HTML body with status 500 gives code 500 and message HTTP 500.
            throw new ApiException(error != null ? error.path("code").asInt(httpStatus) : httpStatus,
                    error != null ? error.path("message").asText(error.asText()) : "HTTP " + httpStatus);
        }
    }

    /**
     * A parser over the body whose codec is the app's mapper, so readValueAs binds models.
     */
    public JsonParser getJsonParser() throws IOException {
        return mapper.getFactory().createParser(body);
    }
}
