/*
 * Holds a label resource id and a count as two final ints set once; nothing here looks up or
 * formats them.
 */
package com.facebook.pages.promotion.model;

/**
 * One row of a post's insights: what is counted (a string resource) and the count.
 */
public class StoryInsightsDetailItem {
    public final int labelResId;
    public final int value;

    public StoryInsightsDetailItem(int labelResId, int value) {
        this.labelResId = labelResId;
        this.value = value;
    }
}
