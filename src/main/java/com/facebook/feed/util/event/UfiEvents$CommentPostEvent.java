/*
 * Bundles a reply's two text forms and its mention ranges in final fields set once. The ranges
 * index into rawText, not encodedText.
 */
package com.facebook.feed.util.event;

import com.facebook.content.event.FbEvent;
import com.facebook.tagging.model.MentionEntityRange;

import java.util.List;

/**
 * A reply to post on the feedback of legacyApiPostId: its text with mentions encoded, as typed,
 * and where the mentions stand in the typed text.
 */
public class UfiEvents$CommentPostEvent implements FbEvent {
    public final String legacyApiPostId;
    public final String encodedText;
    public final String rawText;
    public final List<MentionEntityRange> mentions;

    /**
     * mentions is a raw List stored as passed, with no copy and no element check, so later changes
     * to the caller's list show through the event.
     */
    public UfiEvents$CommentPostEvent(String legacyApiPostId, String encodedText, String rawText, List mentions) {
        this.legacyApiPostId = legacyApiPostId;
        this.encodedText = encodedText;
        this.rawText = rawText;
        this.mentions = mentions;
    }
}
