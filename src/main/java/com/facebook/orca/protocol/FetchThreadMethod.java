/*
 * Maps a thread fetch onto the API: getRequest builds a GET to threads/ followed by the encoded
 * thread id, asking for a number of messages, and getResponse reads the JSON body into a thread
 * summary with its participants plus the users listed beside it. The result is marked as coming
 * from the server and stamped with the time the response was parsed.
 */
package com.facebook.orca.protocol;

import android.net.Uri;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.service.model.FetchThreadParams;
import com.facebook.orca.service.model.FetchThreadResult;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * GET threads/{id}: the thread with its participants and their users.
 */
public class FetchThreadMethod implements ApiMethod<FetchThreadParams, FetchThreadResult> {
    @Override
    public ApiRequest getRequest(FetchThreadParams params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("num_messages", String.valueOf(params.getNumToFetch())));
        // Uri.encode escapes the id as a single path segment, so an id like a/b is sent as a%2Fb
        // rather than adding a path level.
        return new ApiRequest("fetchThread", "GET", "threads/" + Uri.encode(params.getThreadCriteria().getThreadId()),
                form, ApiResponseType.JSONPARSER);
    }

    @Override
    public FetchThreadResult getResponse(FetchThreadParams params, ApiResponse response) throws Exception {
        // Reads the whole body as a tree; path returns a missing node instead of null, so an
        // absent thread, participants or users array simply iterates nothing.
        JsonNode root = response.getJsonParser().readValueAsTree();
        JsonNode thread = root.path("thread");
        ImmutableList.Builder<ThreadParticipant> participants = ImmutableList.builder();
        for (JsonNode participant : thread.path("participants")) {
            // A participant without an id, or with a null id, gets a null user key; a missing name
            // gives null through asText(null).
            UserKey key = participant.hasNonNull("id") ? UserKey.fromFbId(participant.get("id").asText()) : null;
            participants.add(new ThreadParticipant(new ParticipantInfo(key, participant.path("name").asText(null))));
        }
        ImmutableList.Builder<User> users = ImmutableList.builder();
        for (JsonNode user : root.path("users")) {
            users.add(new User(UserKey.fromFbId(user.path("id").asText()), user.path("name").asText(null)));
        }
        // The timestamp is taken on the device at parse time, not from the response.
        return new FetchThreadResult(DataFreshnessResult.FROM_SERVER, System.currentTimeMillis(),
                new ThreadSummary(thread.path("id").asText(), thread.path("name").asText(null), participants.build(),
                        thread.path("snippet").asText(null)),
                users.build());
    }
}
