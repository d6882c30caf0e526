/*
 * Row view types whose ordinals serve as list view types; fromOrdinal turns an ordinal back into
 * its type.
 */
package com.facebook.graphsearch.suggestions;

/**
 * The kinds of suggestions list rows; each has its own layout.
 */
public enum RowItemViewType {
    SimpleTypeaheadRow,
    UrlImageTypeaheadRow,
    FirstHeader,
    Header;

    /**
     * An ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static RowItemViewType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
