/*
 * Turns CommentParams into one API request and reads the reply, with the action deciding the path,
 * method and form. params.id is appended after the feedback path for an add and after comments/
 * for an edit or delete.
 */
package com.facebook.feed.protocol;

import com.facebook.api.ufiservices.CommentParams;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.tagging.model.MentionEntityRange;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a comment with a POST to the feedback's comments, edits one with a POST to it and deletes
 * one with a DELETE. The server answers an add or an edit with the comment as it now stands.
 */
public class CommentMethod implements ApiMethod<CommentParams, GraphQLComment> {
    @Override
    public ApiRequest getRequest(CommentParams params) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("format", "json"));
        // A delete sends only the format field; an add or an edit also sends the text and the
        // mentions.
        if (params.action != CommentParams.Action.DELETE) {
            form.add(new BasicNameValuePair("message", params.text));
            // Mentions are built by hand as a JSON array. For example, one mention with id 7,
            // offset 0 and length 4 gives [{"id":7,"offset":0,"length":4}], and an empty list
            // gives [].
            StringBuilder mentions = new StringBuilder("[");
            for (MentionEntityRange mention : params.mentions) {
                // A comma is added only once the builder holds more than the opening bracket, so
                // the first entry gets none.
                mentions.append(mentions.length() > 1 ? "," : "").append("{\"id\":").append(mention.getId())
                        .append(",\"offset\":").append(mention.getOffset()).append(",\"length\":").append(mention.getLength()).append('}');
            }
            form.add(new BasicNameValuePair("mentions", mentions.append(']').toString()));
        }
        return params.action == CommentParams.Action.ADD
                ? new ApiRequest("addComment", "POST", params.id + "/comments", form, ApiResponseType.JSONPARSER)
                : new ApiRequest(params.action == CommentParams.Action.EDIT ? "editComment" : "deleteComment",
                        params.action == CommentParams.Action.EDIT ? "POST" : "DELETE", "comments/" + params.id, form, ApiResponseType.JSONPARSER);
    }

    @Override
    public GraphQLComment getResponse(CommentParams params, ApiResponse response) throws Exception {
        // A delete returns null without reading the body.
        return params.action == CommentParams.Action.DELETE ? null : response.getJsonParser().readValueAs(GraphQLComment.class);
    }
}
