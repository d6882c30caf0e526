/*
 * Describes the broadcast call to the server. getRequest turns SendBroadcastParams into a POST to
 * "broadcasts", and getResponse reads the JSON reply into one SingleBroadcastResult per entry of
 * its results array.
 */
package com.facebook.orca.send;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.orca.service.model.SendBroadcastParams;
import com.facebook.orca.service.model.SendBroadcastResult;
import com.facebook.orca.service.model.SingleBroadcastResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import org.apache.http.message.BasicNameValuePair;

/**
 * POST broadcasts: sends one text to each of the threads; gives each thread's new message id.
 */
public class SendBroadcastMethod implements ApiMethod<SendBroadcastParams, SendBroadcastResult> {
    @Override
    public ApiRequest getRequest(SendBroadcastParams params) {
        // Thread ids go out as one comma-joined value, so ["t1", "t2"] becomes thread_ids=t1,t2; a
        // null id in the list makes Joiner throw a NullPointerException.
        return new ApiRequest("sendBroadcast", "POST", "broadcasts", ImmutableList.of(
                new BasicNameValuePair("thread_ids", Joiner.on(',').join(params.getThreadIds())),
                new BasicNameValuePair("text", params.getText())), ApiResponseType.JSONPARSER);
    }

    @Override
    public SendBroadcastResult getResponse(SendBroadcastParams params, ApiResponse response) throws Exception {
        JsonNode reply = response.getJsonParser().readValueAsTree();
        ImmutableList.Builder<SingleBroadcastResult> results = ImmutableList.builder();
        // path never returns null, so a reply without a results array loops zero times and gives
        // an empty result; entries keep the order in which the server lists them.
        for (JsonNode sent : reply.path("results")) {
            results.add(new SingleBroadcastResult(sent.path("thread_id").asText(), sent.path("id").asText()));
        }
        return new SendBroadcastResult(results.build());
    }
}
