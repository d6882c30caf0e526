package com.facebook.tagging.model;

/**
 * A mention in a text: the id of the profile mentioned, and where its name stands in the text.
 */
public class MentionEntityRange {
    private final long id;
    private final int offset;
    private final int length;

    public MentionEntityRange(long id, int offset, int length) {
        this.id = id;
        this.offset = offset;
        this.length = length;
    }

    public long getId() {
        return id;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
