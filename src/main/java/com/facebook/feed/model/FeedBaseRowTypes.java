/*
 * Maps feed units to list row types and exposes three feature switches. Each switch is read
 * through its provider on every call and never cached. Stories always get the story row, while
 * digital-goods units switch between the sideways and single-item rows on the hscroll switch.
 */
package com.facebook.feed.model;

import com.facebook.common.util.TriState;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLDigitalGoodsFeedUnit;
import com.facebook.graphql.model.GraphQLStory;

import javax.inject.Provider;

/**
 * The kinds of rows the feed list shows, and which unit takes which. Each switch is read when
 * asked, so a change of it shows on the next rows.
 */
public class FeedBaseRowTypes {
    public enum RowType {
        STORY,
        /** A unit of several items, paged sideways. */
        HSCROLL_UNIT,
        /** A unit shown by its first item. */
        SINGLE_ITEM_UNIT,
        UNKNOWN
    }

    private final Provider<Boolean> infinitePymkEnabled;
    private final Provider<TriState> groupsYouShouldJoinEnabled;
    private final Provider<TriState> hScrollUnitEnabled;

    public FeedBaseRowTypes(Provider<Boolean> infinitePymkEnabled, Provider<TriState> groupsYouShouldJoinEnabled,
            Provider<TriState> hScrollUnitEnabled) {
        this.infinitePymkEnabled = infinitePymkEnabled;
        this.groupsYouShouldJoinEnabled = groupsYouShouldJoinEnabled;
        this.hScrollUnitEnabled = hScrollUnitEnabled;
    }

    public int getRowTypeCount() {
        // Counts every RowType constant, UNKNOWN included, so adding a constant raises the count.
        return RowType.values().length;
    }

    public RowType getRowType(FeedUnit unit) {
        if (unit instanceof GraphQLStory) {
            return RowType.STORY;
        }
        if (unit instanceof GraphQLDigitalGoodsFeedUnit) {
            // For example, an hscroll switch of TriState.YES gives HSCROLL_UNIT, and any other
            // value gives SINGLE_ITEM_UNIT.
            return isHScrollUnitEnabled() ? RowType.HSCROLL_UNIT : RowType.SINGLE_ITEM_UNIT;
        }
        // Every other unit type, and a null unit (instanceof fails on null), falls through to
        // UNKNOWN.
        return RowType.UNKNOWN;
    }

    public boolean isHScrollUnitEnabled() {
        // Only TriState.YES counts as on; any other value, null included, counts as off, because
        // == is used.
        return hScrollUnitEnabled.get() == TriState.YES;
    }

    public boolean isInfinitePymkEnabled() {
        // Boolean.TRUE.equals treats null as false, so a provider that returns null turns the
        // switch off.
        return Boolean.TRUE.equals(infinitePymkEnabled.get());
    }

    public boolean isGroupsYouShouldJoinEnabled() {
        // Same rule as the hscroll switch: only TriState.YES is on.
        return groupsYouShouldJoinEnabled.get() == TriState.YES;
    }
}
