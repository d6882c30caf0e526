/*
 * Carries the comment whose edit ended and the outcome text in final fields set once. Subscribers
 * tell a save from a cancel by whether text is null.
 */
package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;
import com.facebook.graphql.model.GraphQLComment;

/**
 * The edit of a comment ended: saved with the new text, or cancelled (null text).
 */
public class UfiEvents$CommentEditDoneEvent implements FbEvent {
    public final GraphQLComment comment;
    public final CharSequence text;

    public UfiEvents$CommentEditDoneEvent(GraphQLComment comment, CharSequence text) {
        this.comment = comment;
        this.text = text;
    }
}
