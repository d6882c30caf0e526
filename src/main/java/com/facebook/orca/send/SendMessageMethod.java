package com.facebook.orca.send;

import android.net.Uri;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * POST threads/{id}/messages: sends a text to a thread; gives the new message's id.
 */
public class SendMessageMethod implements ApiMethod<String[], String> {
    /**
     * The params are the thread id and the text.
     */
    @Override
    public ApiRequest getRequest(String[] threadIdAndText) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("text", threadIdAndText[1]));
        return new ApiRequest("sendMessage", "POST", "threads/" + Uri.encode(threadIdAndText[0]) + "/messages", form,
                ApiResponseType.JSONPARSER);
    }

    @Override
    public String getResponse(String[] threadIdAndText, ApiResponse response) throws Exception {
        JsonNode reply = response.getJsonParser().readValueAsTree();
        return reply.path("id").asText();
    }
}
