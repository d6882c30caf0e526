package com.facebook.http.protocol;

import com.fasterxml.jackson.core.JsonParser;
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
     * A parser over the body whose codec is the app's mapper, so readValueAs binds models.
     */
    public JsonParser getJsonParser() throws IOException {
        return mapper.getFactory().createParser(body);
    }
}
