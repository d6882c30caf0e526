/*
 * run takes an ApiMethod through four steps: build the ApiRequest, send it with execute, reject
 * error replies in checkForError, then let the method parse the ApiResponse. execute encodes the
 * parameters with encode, joins the path to the ApiConfig base URL, and reads the whole body
 * before it disconnects. The same FbObjectMapper checks the body for errors and is handed to
 * ApiResponse for the method's own parsing.
 */
package com.facebook.http.protocol;

import com.facebook.common.json.FbObjectMapper;
import com.facebook.inject.InjectorLike;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Charsets;
import com.google.common.base.Throwables;
import com.google.common.io.ByteStreams;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Runs an API method over HTTP against the configured server. GET and DELETE send their parameters
 * in the query string, other methods as a form body.
 */
@Singleton
public class SingleMethodRunnerImpl implements SingleMethodRunner {
    /**
     * Ten seconds, applied separately to the connect and to each read.
     */
    private static final int TIMEOUT_MS = 10000;

    private final ApiConfig apiConfig;
    private final FbObjectMapper mapper;

    @Inject
    public SingleMethodRunnerImpl(ApiConfig apiConfig, FbObjectMapper mapper) {
        this.apiConfig = apiConfig;
        this.mapper = mapper;
    }

    /**
     * FbInjectorImpl skips this method when it builds SingleMethodRunnerImpl, because the return
     * type is the interface. Asking the injector for the interface needs a binding for
     * SingleMethodRunner, or it ends in No binding.
     */
    public static SingleMethodRunner getInstance(InjectorLike injector) {
        return injector.getInstance(SingleMethodRunner.class);
    }

    public static Provider<SingleMethodRunner> getProvider(InjectorLike injector) {
        return injector.getProvider(SingleMethodRunner.class);
    }

    @Override
    public <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params) {
        try {
            ApiRequest request = method.getRequest(params);
            ApiResponse response = execute(request);
            // Checking before getResponse means an ApiMethod's parser never sees an error body.
            checkForError(response);
            return method.getResponse(params, response);
        } catch (Exception e) {
            // Guava's propagate rethrows unchecked exceptions unchanged and wraps checked ones,
            // such as IOException, in RuntimeException.
            throw Throwables.propagate(e);
        }
    }

    private ApiResponse execute(ApiRequest request) throws IOException {
        String form = encode(request);
        boolean inQuery = "GET".equals(request.getMethod()) || "DELETE".equals(request.getMethod());
        String url = apiConfig.getBaseUrl() + request.getRelativeUri();
        // A GET with no parameters gets no trailing question mark.
        if (inQuery && !form.isEmpty()) {
            url += "?" + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("Accept", "application/json");
            if (!inQuery) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes(Charsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            // Error statuses put the body on the error stream, which may be null; that case reads
            // as an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : new String(ByteStreams.toByteArray(in), Charsets.UTF_8);
            return new ApiResponse(request, status, body, mapper);
        } finally {
            // The body is read in full before this runs, so the ApiResponse does not depend on the
            // connection.
            connection.disconnect();
        }
    }

    /**
     * The pairs (q, a b) and (t, x&y) encode as q=a+b&t=x%26y, because URLEncoder writes spaces as
     * plus signs.
     */
    private static String encode(ApiRequest request) throws IOException {
        StringBuilder form = new StringBuilder();
        if (request.getParameters() != null) {
            for (NameValuePair pair : request.getParameters()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    /**
     * An HTTP error status, or a body whose top level holds "error", becomes an ApiException with
     * the server's code and message.
     */
    private void checkForError(ApiResponse response) throws IOException {
        JsonNode error = null;
        try {
            error = mapper.readTree(response.getBody()).get("error");
        } catch (IOException e) {
            if (response.getHttpStatus() < 400) {
                throw e;
            }
        }
        if (error != null || response.getHttpStatus() >= 400) {
            // Status 200 with {"error":{"code":100,"message":"Invalid"}} throws code 100 and
            // message Invalid. Status 404 with an HTML page throws code 404 and message HTTP 404.
            int code = error != null && error.has("code") ? error.get("code").asInt() : response.getHttpStatus();
            String message = error != null && error.has("message")
                    ? error.get("message").asText() : "HTTP " + response.getHttpStatus();
            throw new ApiException(code, message);
        }
    }
}
