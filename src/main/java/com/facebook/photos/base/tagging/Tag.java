package com.facebook.photos.base.tagging;

/**
 * A person tagged in a photo.
 */
public class Tag {
    private final long taggedId;
    private final String name;

    public Tag(long taggedId, String name) {
        this.taggedId = taggedId;
        this.name = name;
    }

    public long getTaggedId() {
        return taggedId;
    }

    public String getName() {
        return name;
    }
}
