/*
 * The single entry point for API calls; SingleMethodRunnerImpl implements it over
 * HttpURLConnection.
 */
package com.facebook.http.protocol;

public interface SingleMethodRunner {
    /**
     * Sends the method's request and returns its parsed reply. Server errors are thrown as
     * ApiException, and other failures as unchecked exceptions.
     */
    <PARAMS, RESULT> RESULT run(ApiMethod<PARAMS, RESULT> method, PARAMS params);
}
