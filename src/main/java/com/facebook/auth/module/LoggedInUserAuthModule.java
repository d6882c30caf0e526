/*
 * Binds the logged-in user id to a provider whose get sends a GET request for "me", asking only
 * for the id field, and reads the id out of the JSON reply.
 */
package com.facebook.auth.module;

import com.facebook.auth.annotations.LoggedInUserId;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.http.protocol.SingleMethodRunner;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Binder;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Module;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Binds the logged-in user's id, which the server tells ("me") the first time it is asked for.
 */
public class LoggedInUserAuthModule implements Module {
    @Override
    public void configure(Binder binder) {
        // Because of singleton scope, the request runs once per injector, and every later lookup
        // gets the same string.
        binder.bind(String.class, LoggedInUserId.class).toProvider(new LoggedInUserIdProvider()).inScope(Singleton.class);
    }

    public static class LoggedInUserIdProvider extends AbstractProvider<String> {
        public static Provider<String> getProvider(InjectorLike injector) {
            return injector.getProvider(String.class, LoggedInUserId.class);
        }

        @Override
        public String get() {
            // The request runs synchronously inside get, so the first lookup waits for the
            // server's reply.
            return getInstance(SingleMethodRunner.class).run(new ApiMethod<Void, String>() {
                @Override
                public ApiRequest getRequest(Void params) {
                    return new ApiRequest("fetchLoggedInUser", "GET", "me",
                            ImmutableList.of(new BasicNameValuePair("fields", "id")), ApiResponseType.JSON);
                }

                @Override
                public String getResponse(Void params, ApiResponse response) throws Exception {
                    // path gives a missing node rather than null, so a reply without an id does
                    // not throw here.
                    return response.getJsonParser().<JsonNode>readValueAsTree().path("id").asText();
                }
            }, null);
        }
    }
}
