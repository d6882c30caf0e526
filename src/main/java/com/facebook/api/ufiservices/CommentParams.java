/*
 * Describes one comment write as a serializable value. The mentions are copied into an ArrayList,
 * a serializable type, so the whole object can be serialized as long as each MentionEntityRange
 * can.
 */
package com.facebook.api.ufiservices;

import com.facebook.tagging.model.MentionEntityRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A write of a comment: adding one to a feedback (the id is the feedback's), or editing or
 * deleting one (the id is the comment's). Text and mentions are what the comment says.
 */
public class CommentParams implements Serializable {
    public enum Action {
        ADD,
        EDIT,
        DELETE
    }

    public final Action action;
    public final String id;
    public final String text;
    /**
     * Never null, because a null list becomes an empty one. The copy keeps later changes to the
     * caller's list out, but the list can still be changed through this field.
     */
    public final ArrayList<MentionEntityRange> mentions;

    public CommentParams(Action action, String id, String text, List<MentionEntityRange> mentions) {
        this.action = action;
        this.id = id;
        this.text = text;
        this.mentions = mentions == null ? new ArrayList<MentionEntityRange>() : new ArrayList<MentionEntityRange>(mentions);
    }
}
